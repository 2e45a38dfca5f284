/*
 * A tree of plain public-field beans: the root holds the session token, the requested slots and
 * the app, device and SDK sections, each a nested static class. A serializer reads the fields as
 * they stand, and nothing here validates them or sets defaults.
 */
package unnamed;

import java.util.List;

/** The JSON body of a server-to-server bid request (GdtBiddingSource turns it into JSON with fastjson). */
public class BiddingRequest {
    /**
     * A session token sits both here and on each Imp, and nothing here keeps the two equal.
     */
    public String sessionToken;
    public List<Imp> imps;
    public App app;
    public Device device;
    public SdkInfo ext;

    /** The ad slot asked for. */
    public static class Imp {
        public String sessionToken;
        public String bidfloorcur;
        public Screen screen;
        public String placementId;

        public static class Screen {
            /**
             * The int and boolean fields read 0 or false when unset, while the String fields stay
             * null.
             */
            public int height;
            public int width;
        }
    }

    public static class App {
        public String id;
        public String bundle;
        public String name;
    }

    public static class Device {
        public String ua;
        public int height;
        public int width;
        public int connectionType;
        public String ifa;
        public String rawIfa;
        public String sessionId;
        public Ids ids;
        public String make;
        public String model;
        public String os;
        public String osv;
        public String language;
        public String deviceType;
        public Ext ext;

        public static class Ids {
            public String value;
        }

        public static class Ext {
            public String oaid;
            public String androidId;
        }
    }

    public static class SdkInfo {
        public String sdkAppId;
        public boolean wxInstalled;
        public String openSdkVersion;
        public String sdkInfo;
    }
}
