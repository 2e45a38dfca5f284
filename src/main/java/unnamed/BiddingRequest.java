package unnamed;

public class BiddingRequest {
    public Object app;  // TODO type
    public Object device;  // TODO type
    public Object ext;  // TODO type
    public Object imps;  // TODO type
    public Object sessionToken;  // TODO type
    public static void App() {}
    public static void Device() {}
    public static void Imp() {}
    public static void SdkInfo() {}
}
