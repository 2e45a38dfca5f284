package unnamed;

import android.os.Bundle;

/** Stand-in: a reward ad's reward answer from the ad networks, which are not served; it carries no reward. */
public class RewardBundle {
    public RewardBundle(Bundle p0) {
    }
    public String getCustomData() { return null; }
    public int getErrorCode() { return 0; }
    public String getErrorMessage() { return null; }
    public int getRewardAmount() { return 0; }
    public int getRewardName() { return 0; }
}
