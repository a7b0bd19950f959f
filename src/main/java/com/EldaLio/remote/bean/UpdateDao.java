/*
 * Gson bean for the update check reply: update mode, download url, notes text and version. A reply
 * without the update key leaves 0, which reads as no update.
 */
package com.EldaLio.remote.bean;

import com.google.gson.annotations.SerializedName;

public class UpdateDao extends BaseDao {
    /**
     * 0 no update, 1 optional, 2 forced.
     */
    @SerializedName("update")
    int update;
    @SerializedName("url")
    String url;//下载地址
    @SerializedName("content")
    String content;
    /**
     * version has no getter, so outside this class it appears only in toString.
     */
    @SerializedName("version")
    String version;

    public int getUpdate() {
        return update;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "UpdateDao{update=" + update + ", url='" + url + "', content='" + content
                + "', version='" + version + "'}";
    }
}
