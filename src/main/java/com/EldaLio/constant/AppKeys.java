package com.EldaLio.constant;

public class AppKeys {
    // Appended to the request values before they are signed with MD5.
    public static final String signKey = "LgSignKey#2019";
}
