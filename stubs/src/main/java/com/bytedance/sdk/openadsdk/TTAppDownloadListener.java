// Stand-in for the Pangle (CSJ) ad SDK, which can't be had here: only the members the app calls; no ad is ever available.
package com.bytedance.sdk.openadsdk;

/** Download progress of an ad's app; the stand-in never downloads, so it never calls back. */
public interface TTAppDownloadListener {
}
