package unnamed;

import android.app.Activity;
import com.yao.guang.adcore.global.AdSourceType;

public class BaseAd {
    public AdSourceType getAdSourceType() { return null; }
    public Object getBidObject() { return null; }
    public Object getFieldValue() { return null; }
    public boolean isBiddingEnabled() { return false; }
    public void loadAd() {}
    public void showExpressAd(Activity p0) {}
}
