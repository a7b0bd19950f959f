/*
 * Exit result: ExitSuccess once exit is confirmed, fail with a message.
 */
package com.EldaLio.common;

/**
 * 退出回调，确认退出时传入 "exit"
 */
public interface ExitListener {
    void ExitSuccess(String msg);

    void fail(String msg);
}
