/*
 * Immutable pair of booleans, identical in behaviour to BooleanPairBundle except that its type
 * marker is 3. The first flag marks whether the second carries a value. toBundle writes marker 3
 * under key "0" and the flags under "1" and "2".
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * A pair of booleans that can be bundled.
 */
public final class BooleanPairBundleV3 extends Bundleable2 {

  private static final int TYPE = 3;
  private static final int FIELD_FIRST = 1;
  private static final int FIELD_SECOND = 2;
  public static final Creator<BooleanPairBundleV3> CREATOR =
      bundle -> {
        // Only marker 3 passes, so a bundle written by BooleanPairBundle (marker 0) is rejected
        // here. A missing marker reads as -1 and fails as well.
        Assertions.checkArgument(bundle.getInt(keyForIndex(0), -1) == TYPE);
        // If the first flag is false or absent, the stored second flag is discarded and both come
        // back false.
        return bundle.getBoolean(keyForIndex(FIELD_FIRST), false)
            ? new BooleanPairBundleV3(bundle.getBoolean(keyForIndex(FIELD_SECOND), false))
            : new BooleanPairBundleV3();
      };

  private final boolean secondFlag;
  private final boolean firstFlag;

  public BooleanPairBundleV3() {
    firstFlag = false;
    secondFlag = false;
  }

  public BooleanPairBundleV3(boolean secondFlag) {
    firstFlag = true;
    this.secondFlag = secondFlag;
  }

  @Override
  public boolean isFirstFlagSet() {
    return firstFlag;
  }

  public boolean isSecondFlagSet() {
    return secondFlag;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (!(obj instanceof BooleanPairBundleV3)) {
      return false;
    }
    BooleanPairBundleV3 other = (BooleanPairBundleV3) obj;
    return secondFlag == other.secondFlag && firstFlag == other.firstFlag;
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, keeping equal instances' hashes identical.
    return ObjectEquality.hash(firstFlag, secondFlag);
  }

  // 将索引转换为36进制的键
  private static String keyForIndex(int value) {
    return Integer.toString(value, 36);
  }

  @Override
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putInt(keyForIndex(0), /* value= */ 3);
    bundle.putBoolean(keyForIndex(FIELD_FIRST), firstFlag);
    bundle.putBoolean(keyForIndex(FIELD_SECOND), secondFlag);
    return bundle;
  }
}
