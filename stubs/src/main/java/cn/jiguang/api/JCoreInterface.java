// Stand-in for the JCore SDK (JPush's core), which can't be had here: only the members the app calls.
package cn.jiguang.api;

import android.content.Context;

public final class JCoreInterface {
    private JCoreInterface() {
    }

    public static void setImLBSEnable(Context context, boolean enable) {
    }
}
