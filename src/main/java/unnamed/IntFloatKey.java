/*
 * Immutable pair of an int code and a float weight for use as a hash key, with equals and hashCode
 * agreeing on both fields.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class IntFloatKey {
    public static final int DEFAULT_CODE = 0;
    public final int code;
    public final float weight;

    public IntFloatKey(int code, float weight) {
        this.code = code;
        this.weight = weight;
    }

    /**
     * Float.compare makes NaN equal to NaN and 0.0f unequal to -0.0f, unlike ==.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || IntFloatKey.class != o.getClass()) return false;
        IntFloatKey key = (IntFloatKey) o;
        // 比较 code 和 weight
        return code == key.code && Float.compare(key.weight, weight) == 0;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + code;  // 计算 code 的哈希值
        // floatToIntBits agrees with the Float.compare equality above; e.g. code 2 and weight 0f
        // give (17*31+2)*31+0 = 16399.
        result = 31 * result + Float.floatToIntBits(weight);  // 将 weight 转换为 int 后计算其哈希值
        return result;
    }
}
