package unnamed;

import android.app.Application;

public class ChannelProvider {
    public static String getChannel(Application p0) { return null; }
    public static String getChannelName(Application p0) { return null; }
}
