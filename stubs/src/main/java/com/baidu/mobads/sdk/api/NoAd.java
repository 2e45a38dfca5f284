// Stand-in for the Baidu Mobads SDK, which can't be had here: only the members the app calls; no ad is ever available.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;

/** The answer every load gives: no ad, on the main thread as the SDK calls back. */
final class NoAd {
    static final int CODE = 3040000;
    static final String MSG = "no ad (stand-in SDK)";

    private NoAd() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
