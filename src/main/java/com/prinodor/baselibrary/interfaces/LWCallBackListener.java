/*
 * Generic result callback: success carries any object, and failure carries an int code and a
 * message.
 */
package com.prinodor.baselibrary.interfaces;

/**
 * 聚合层通用回调
 */
public interface LWCallBackListener {
    void onSuccess(Object obj);

    void onFailure(int code, String msg);
}
