/* Stand-in for the sign-in/billing host SDK: not the real one; written from its callers in this project. */
package com.tencent.ysdk.module.user;

/**
 * A login record. The tokens are made from the open id.
 */
public class UserLoginRet {
    public int flag;
    /** 1 QQ, 2 WX, 0 none. */
    public int platform;
    public String open_id;
    public String pf;
    public String pf_key;

    public String getAccessToken() {
        return open_id == null ? null : "access_" + open_id;
    }

    public String getPayToken() {
        return open_id == null ? null : "pay_" + open_id;
    }

    @Override
    public String toString() {
        return "UserLoginRet{flag=" + flag + ", platform=" + platform + ", open_id='" + open_id
                + "', pf='" + pf + "', pf_key='" + pf_key + "'}";
    }
}
