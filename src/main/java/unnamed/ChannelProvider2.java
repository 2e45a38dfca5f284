/*
 * Maps an ad loader to its channel; it always returns null.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class ChannelProvider2 {
    public AdChannel channelFor(AdLoader p0) { return null; }
}
