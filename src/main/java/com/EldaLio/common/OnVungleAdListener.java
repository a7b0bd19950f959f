package com.EldaLio.common;

/**
 * Vungle 广告回调（广告接口为空实现）
 */
public interface OnVungleAdListener {
}
