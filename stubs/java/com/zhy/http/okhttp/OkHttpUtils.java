package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * Stand-in for the okhttp utils library: not the real one; written from its callers (LWSDK's
 * post().url(u).addParams(k, v).build().execute(callback)). Posts the form through okhttp3 and
 * calls the callback back on the main thread.
 */
public class OkHttpUtils {
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
