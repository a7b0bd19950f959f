/*
 * Eagerly created singleton that maps a channel name to its Project. Matching is exact and
 * case-sensitive.
 */
package com.prinodor.baselibrary.project;

import com.prinodor.keyisdklib.KYSDKProjectImpl;

/**
 * 按名称取渠道实现
 */
public class ProjectManager {
    private static final ProjectManager INSTANCE = new ProjectManager();

    public static ProjectManager getInstance() {
        return INSTANCE;
    }

    /**
     * "keyi" 为唯一接入的渠道，其它名称返回 null
     */
    public Project getProject(String name) {
        // Putting the literal first means a null name returns null instead of throwing.
        if ("keyi".equals(name)) {
            return KYSDKProjectImpl.getInstance();
        }
        return null;
    }
}
