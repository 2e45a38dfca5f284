// Stand-in for the Kuaishou ad SDK, which can't be had here: only the members the app calls; no ad is ever available.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.Map;

public interface KsDrawAd {
    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    void setAdInteractionListener(AdInteractionListener listener);

    View getDrawView(Context context);

    Map<String, Object> getMediaExtraInfo();
}
