package unnamed;

import com.blankj.utilcode.util.SizeUtils;

/** Dimension conversions for BitmapUtils. */
public final class DimenUtils {
    private DimenUtils() {
    }

    /** dp to pixels. */
    public static int dp(float dp) {
        return SizeUtils.dp2px(dp);
    }
}
