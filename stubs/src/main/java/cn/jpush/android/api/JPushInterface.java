// Stand-in for the JPush SDK, which can't be had here: only the members the app calls. There is no push service, so the
// device never gets a registration id and tags stay local.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public final class JPushInterface {
    /** The extras a custom message is delivered under (cn.jpush.android.service.JPushMessageReceiver reads them). */
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private JPushInterface() {
    }

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setLbsEnable(Context context, boolean enable) {
    }

    /** No registration with a push server here: the id stays empty. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
    }

    public static void setBadgeNumber(Context context, int number) {
    }
}
