/*
 * Signing helper that passes text to Md5Util and returns its digest unchanged.
 */
package com.prinodor.baselibrary.utils;

import com.EldaLio.tools.Md5Util;

/**
 * 签名
 */
public class Security {

    /**
     * UTF-8 文本的 MD5，小写十六进制
     */
    public static String generateMD5String(String text) {
        return Md5Util.md5(text);
    }
}
