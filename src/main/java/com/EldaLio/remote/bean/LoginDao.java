/*
 * Gson bean for a login reply's data: user name, user code, token and password. Each is read from
 * the JSON key of the same name and exposed only through getters. Keys missing from the reply
 * leave the field null.
 */
package com.EldaLio.remote.bean;

import com.google.gson.annotations.SerializedName;

public class LoginDao extends BaseDao {
    @SerializedName("userName")
    String userName;
    @SerializedName("userCode")
    String userCode;
    @SerializedName("token")
    String token;
    @SerializedName("password")
    String password;

    public String getUserName() {
        return userName;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getToken() {
        return token;
    }

    public String getPassword() {
        return password;
    }
}
