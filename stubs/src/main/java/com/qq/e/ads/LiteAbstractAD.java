// Stand-in for the Tencent GDT (YLH) ad SDK, which can't be had here: only the members the app calls; no ad is ever available.
package com.qq.e.ads;

import java.util.Map;

/** What the SDK's ad objects share: price, extra info, and the bidding notices. */
public abstract class LiteAbstractAD {
    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    public Map<String, Object> getExtraInfo() {
        return null;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winnerAdnId) {
    }
}
