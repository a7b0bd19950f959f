/* Stand-in for the sign-in/billing host SDK: not the real one; written from its callers in this project. */
package com.tencent.ysdk.module.user;

public class WakeupRet {
}
