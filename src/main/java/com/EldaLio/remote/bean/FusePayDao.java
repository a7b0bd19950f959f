/*
 * Gson-mapped holder for a ratio value, kept as a string with a getter and setter.
 */
package com.EldaLio.remote.bean;

import com.google.gson.annotations.SerializedName;

public class FusePayDao {
    @SerializedName("ratio")
    String ratio;

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }
}
