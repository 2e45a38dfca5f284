package unnamed;

import android.os.Bundle;

public class RewardBundle {
    public RewardBundle(Bundle p0) {
    }
    public String getCustomData() { return null; }
    public int getErrorCode() { return 0; }
    public String getErrorMessage() { return null; }
    public int getRewardAmount() { return 0; }
    public int getRewardName() { return 0; }
}
