// Stand-in for the ad/stat/login SDK (com.yao.guang), which can't be had here: only the members the app calls.
package com.yao.guang.pack.activity;

import android.app.Activity;

/** The SDK's floating permission tip; the stand-in opens empty. */
public class PermissionTipActivity extends Activity {
    /** Posted (sticky) to close the tip. */
    public static class StickyTipEvent {
    }
}
