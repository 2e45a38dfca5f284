// Stand-in for the ad/stat/login SDK (com.yao.guang), which can't be had here: only the members the app calls.
package com.yao.guang.pack.activity;

import android.app.Activity;

/** The SDK's web page screen. The SDK's pages can't be had here, so it opens empty and the user goes back. */
public class YGSdkWebActivity extends Activity {
}
