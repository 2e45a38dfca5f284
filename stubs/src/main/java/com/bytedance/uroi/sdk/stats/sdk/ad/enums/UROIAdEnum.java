// Stand-in for the UROI ad-statistics SDK, which can't be had here: only the ad-network names the app uses.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public final class UROIAdEnum {
    public enum ADN {
        bytedance_pangle, gdt, baidu, other
    }
}
