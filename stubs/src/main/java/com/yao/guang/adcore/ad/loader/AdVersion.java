// Stand-in for the ad/stat/login SDK (com.yao.guang), which can't be had here: only the members the app calls.
package com.yao.guang.adcore.ad.loader;

/**
 * The ad networks the SDK can drive, each with the network SDK version it was built against. No network SDK is
 * here, so every version is empty (code 0, no name).
 */
public enum AdVersion {
    CSJ, GDT, KuaiShou, MOBVISTA, BAIDU, Sigmob, Vloveplay, MUSTANG, CSJMediation, TopOn, Bingomobi, OPPO, VIVO, TANX, ZJ,
    METEOR;

    public int getTargetCode() {
        return 0;
    }

    public String getTargetName() {
        return "";
    }
}
