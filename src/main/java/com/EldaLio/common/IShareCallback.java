/*
 * Share outcome: onSuccess gets the platform name, onFail a message.
 */
package com.EldaLio.common;

/**
 * 分享结果回调
 */
public interface IShareCallback {
    void onSuccess(String platform);

    void onFail(String msg);
}
