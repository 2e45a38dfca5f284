// Stand-in for the Kuaishou ad SDK, which can't be had here: only the members the app calls; no ad is ever available.
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

/** An ad response inside the SDK, read by reflection; only the field the app reads. */
public class AdTemplate {
    public List<AdInfo> adInfoList = new ArrayList<>();
}
