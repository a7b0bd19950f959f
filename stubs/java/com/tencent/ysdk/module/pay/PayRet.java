/* Stand-in for the sign-in/billing host SDK: not the real one; written from its callers in this project. */
package com.tencent.ysdk.module.pay;

public class PayRet {
    /** 0 = the request was handled. */
    public int ret;
    /** 0 paid, 1 cancelled, 2 failed. */
    public int payState;
    public int flag;

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", payState=" + payState + ", flag=" + flag + "}";
    }
}
