/*
 * Init outcome: initSuccess or fail, each given one message string.
 */
package com.EldaLio.common;

/**
 * 初始化回调
 */
public interface InitListener {
    void initSuccess(String msg);

    void fail(String msg);
}
