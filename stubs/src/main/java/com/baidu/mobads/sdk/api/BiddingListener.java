// Stand-in for the Baidu Mobads SDK, which can't be had here: only the members the app calls; no ad is ever available.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface BiddingListener {
    void onBiddingResult(boolean success, String message, HashMap<String, Object> params);
}
