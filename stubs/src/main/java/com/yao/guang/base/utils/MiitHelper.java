// Stand-in for the ad/stat/login SDK (com.yao.guang), which can't be had here: only the members the app calls.
package com.yao.guang.base.utils;

import android.content.Context;

/** Reads the device's OAID through the MIIT SDK. That SDK is not here, so every request fails. */
public class MiitHelper {
    /** The MIIT SDK's code for "this device does not support OAID". */
    public static final int NOT_SUPPORTED = 1008612;

    private final Callback callback;

    public interface Callback {
        void onSuccess(String oaid);

        void onFailure(int errorCode);
    }

    public MiitHelper(Callback callback) {
        this.callback = callback;
    }

    public void start(Context context) {
        callback.onFailure(NOT_SUPPORTED);
    }
}
