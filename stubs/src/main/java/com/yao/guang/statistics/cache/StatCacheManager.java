// Stand-in for the ad/stat/login SDK (com.yao.guang), which can't be had here: only the members the app calls.
package com.yao.guang.statistics.cache;

import android.content.Context;

import org.json.JSONObject;

/** The SDK's statistics cache. There is no stats server here: events are dropped, flush and upload do nothing. */
public class StatCacheManager {
    private static final StatCacheManager INSTANCE = new StatCacheManager();

    public static StatCacheManager getInstance(Context context) {
        return INSTANCE;
    }

    public void addEvent(String eventName, JSONObject payload) {
    }

    public void flush() {
    }

    /** settings: the app's upload settings, which the stand-in (it can't see the app's classes) ignores. */
    public void upload(Object settings) {
    }
}
