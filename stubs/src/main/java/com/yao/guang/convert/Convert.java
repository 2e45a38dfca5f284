// Stand-in for the ad/stat/login SDK (com.yao.guang), which can't be had here: only the members the app calls.
package com.yao.guang.convert;

import org.json.JSONObject;

/**
 * The SDK's cipher for its request and response bodies. Its algorithm is not here: like the other missing cipher
 * classes, every method passes the text through unchanged.
 */
public final class Convert {
    private Convert() {
    }

    public static String encrypt(String text) {
        return text;
    }

    public static String encrypt(JSONObject json) {
        return json.toString();
    }

    public static String decrypt(String text) {
        return text;
    }

    public static String encode(String text) {
        return text;
    }

    public static String encode(JSONObject json) {
        return json.toString();
    }

    public static String decode(String text) {
        return text;
    }

    public static String convert(String text) {
        return text;
    }
}
