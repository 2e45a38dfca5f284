package unnamed;

/** The download listener the CSJ adapters hand their ads (the adapter passes itself); the stand-in SDK never calls it. */
public class AdDownloadListener implements com.bytedance.sdk.openadsdk.TTAppDownloadListener {
    public AdDownloadListener(Object adapter) {
    }
}
