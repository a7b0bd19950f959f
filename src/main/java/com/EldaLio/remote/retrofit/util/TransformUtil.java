/*
 * Builds encrypted request parameters and reads or cleans response text. getParams sorts the
 * parameter names, URL-encodes each value into a query string, appends an MD5 signature over the
 * raw values plus AppKeys.signKey, and encrypts the whole string with CipherUtil under the given
 * key. readStream turns a response stream into one string, and stripBom removes a leading byte
 * order mark before the text is parsed.
 */
package com.EldaLio.remote.retrofit.util;

import com.EldaLio.constant.AppKeys;
import com.EldaLio.tools.Md5Util;
import com.EldaLio.tools.crypto.CipherUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;

public class TransformUtil {
    /**
     * Example: {b=2, a="x y"} sorts to a, b, giving "a=x+y&b=2&sign=" followed by md5("x y2" +
     * signKey), which is then encrypted. A null map value becomes the text "null". Keys are sorted
     * as Objects, so they must be mutually Comparable. Returns null if encryption throws.
     */
    public static String getParams(HashMap<String, Object> params, String key) {
        Object[] array = params.keySet().toArray();
        Arrays.sort(array);
        StringBuilder joinedParams = new StringBuilder();
        StringBuilder signParams = new StringBuilder();
        for (Object k : array) {
            String value = String.valueOf(params.get(k));
            try {
                joinedParams.append(k);
                joinedParams.append("=");
                if (value == null)
                    value = "null";
                joinedParams.append(URLEncoder.encode(value, "UTF-8"));
                joinedParams.append("&");
                // The signature uses the raw values, not the URL-encoded ones, joined in sorted
                // key order with no separators, so both sides must sort and concatenate the same
                // way.
                signParams.append(value);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        String sign = Md5Util.md5(signParams.append(AppKeys.signKey).toString());
        try {
            joinedParams.append("sign");
            joinedParams.append("=");
            joinedParams.append(URLEncoder.encode(sign, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // trim only removes surrounding whitespace, since the last value is always followed by
            // the sign pair rather than a trailing "&".
            return CipherUtil.encrypt(joinedParams.toString().trim(), key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Line terminators are dropped, so multi-line text comes back joined without newlines; the
     * platform default charset is used, and the stream is closed afterwards. An IOException yields
     * "" instead of the partial text.
     */
    public static String readStream(InputStream inputStream){
        BufferedReader reader = null;
        try {
            StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String s = reader.readLine();
            while(s != null){
                sb.append(s);
                s = reader.readLine();
            }
            return sb.toString();
        }catch(IOException e){
            e.printStackTrace();
        }finally{
            if(reader != null){
                try {
                    reader.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Only one leading U+FEFF is removed; v must not be null.
     */
    public static String stripBom(String v) {
        if (v.startsWith("\ufeff")) {
            return v.substring(1);
        } else {
            return v;
        }
    }
}
