/*
 * Gson bean for a notice reply: an int flag and the notice content, read-only after parsing. A
 * reply without the notice key leaves the int at 0, the same value that asks for the notice to be
 * shown.
 */
package com.EldaLio.remote.bean;

import com.google.gson.annotations.SerializedName;

public class NoticeDao extends BaseDao {
    /**
     * 0 = show the notice.
     */
    @SerializedName("notice")
    int notice;
    /**
     * A URL or an HTML text.
     */
    @SerializedName("content")
    String content;

    public int getNotice() {
        return notice;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "NoticeDao{notice=" + notice + ", content='" + content + "'}";
    }
}
