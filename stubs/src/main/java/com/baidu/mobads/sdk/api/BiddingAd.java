// Stand-in for the Baidu Mobads SDK, which can't be had here: only the members the app calls; no ad is ever available.
package com.baidu.mobads.sdk.api;

import java.util.LinkedHashMap;

/** What every Baidu ad object offers for bidding (price and the win/loss notices). */
interface BiddingAd {
    String getPECPM();

    String getECPMLevel();

    void biddingSuccess(LinkedHashMap<String, Object> params, BiddingListener listener);

    void biddingFail(LinkedHashMap<String, Object> params, BiddingListener listener);
}
