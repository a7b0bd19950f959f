/*
 * Gson bean holding only the int read from the version key. It is 0 when the reply has no such
 * key.
 */
package com.EldaLio.remote.bean;

import com.google.gson.annotations.SerializedName;

public class Patch extends BaseDao {
    @SerializedName("version")
    int version;
}
