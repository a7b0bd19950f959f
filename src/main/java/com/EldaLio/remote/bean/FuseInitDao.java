/*
 * Gson-mapped holder for an appId string read from JSON.
 */
package com.EldaLio.remote.bean;

import com.google.gson.annotations.SerializedName;

public class FuseInitDao {
    @SerializedName("appId")
    String appId;
}
