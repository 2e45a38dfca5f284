// Stand-in for the ad/stat/login SDK (com.yao.guang), which can't be had here: only the members the app calls.
package com.yao.guang.adcore.ad.loader.config;

/** Maps a product's ad id to a position's ad id (JSON from the SDK server); the app reads none of its fields. */
public class AdProdID2PosAdIDBean {
}
