package unnamed;

import android.app.Application;

/** Stand-in: the ad SDK's reader of the channel written into the installed APK, which is not rebuilt; no channel is written here, so it reads none. */
public class ChannelProvider {
    public static String getChannel(Application p0) { return null; }
    public static String getChannelName(Application p0) { return null; }
}
