// Stand-in for the Tencent GDT (YLH) ad SDK, which can't be had here: only the members the app calls; no ad is ever available.
package com.qq.e.ads.cfg;

public final class MultiProcessFlag {
    private MultiProcessFlag() {
    }

    public static void setMultiProcess(boolean multiProcess) {
    }
}
