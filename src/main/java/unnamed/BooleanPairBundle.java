/*
 * Immutable pair of booleans where the first flag marks whether the second carries a value. The
 * no-argument constructor gives false/false, and the one-argument constructor gives true plus the
 * supplied second value. toBundle writes type marker 0 under key "0" and the flags under "1" and
 * "2". CREATOR checks that marker and rebuilds the object through the same two constructors.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * A pair of booleans that can be bundled.
 */
public final class BooleanPairBundle extends Bundleable2 {

  private static final int FIELD_TYPE = 0;
  private static final int FIELD_FIRST = 1;
  private static final int FIELD_SECOND = 2;
  /**
   * A bundle lacking the type key reads as -1 and fails checkArgument. When the first flag is
   * false or missing, the second is ignored: {"0":0,"1":false,"2":true} yields false/false.
   */
  public static final Creator<BooleanPairBundle> CREATOR =
      bundle -> {
        Assertions.checkArgument(bundle.getInt(keyForIndex(FIELD_TYPE), -1) == 0);
        return bundle.getBoolean(keyForIndex(FIELD_FIRST), false)
            ? new BooleanPairBundle(bundle.getBoolean(keyForIndex(FIELD_SECOND), false))
            : new BooleanPairBundle();
      };

  private final boolean secondFlag;
  private final boolean firstFlag;

  public BooleanPairBundle() {
    firstFlag = false;
    secondFlag = false;
  }

  public BooleanPairBundle(boolean secondFlag) {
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
    if (!(obj instanceof BooleanPairBundle)) {
      return false;
    }
    BooleanPairBundle other = (BooleanPairBundle) obj;
    // Any two instances built with the no-argument constructor are equal, since both fields are
    // then false.
    return secondFlag == other.secondFlag && firstFlag == other.firstFlag;
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal instances hash alike.
    return ObjectEquality.hash(firstFlag, secondFlag);
  }

  // 将索引转换为36进制的键
  private static String keyForIndex(int value) {
    // Index 1 yields "1"; an index of 10 would yield "a".
    return Integer.toString(value, 36);
  }

  @Override
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putInt(keyForIndex(FIELD_TYPE), /* value= */ 0);
    bundle.putBoolean(keyForIndex(FIELD_FIRST), firstFlag);
    bundle.putBoolean(keyForIndex(FIELD_SECOND), secondFlag);
    return bundle;
  }
}
