// Stand-in for the Kuaishou ad SDK, which can't be had here: only the members the app calls; no ad is ever available.
package com.kwad.sdk.api.model;

/** Marks an int that names a kind of extra reward. */
public @interface KsExtraRewardType {
}
