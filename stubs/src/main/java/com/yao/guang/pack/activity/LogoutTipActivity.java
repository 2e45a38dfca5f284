// Stand-in for the ad/stat/login SDK (com.yao.guang), which can't be had here: only the members the app calls.
package com.yao.guang.pack.activity;

import android.app.Activity;
import android.content.Intent;

/** The SDK's "you have been signed out" screen; the stand-in opens empty. */
public class LogoutTipActivity extends Activity {
    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, LogoutTipActivity.class));
    }
}
