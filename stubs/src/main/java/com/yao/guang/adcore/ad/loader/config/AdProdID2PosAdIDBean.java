// Stand-in for the ad/stat/login SDK (com.yao.guang), which can't be had here: only the members the app calls.
package com.yao.guang.adcore.ad.loader.config;

public class AdProdID2PosAdIDBean {
}
