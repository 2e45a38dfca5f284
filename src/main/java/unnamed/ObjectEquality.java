/*
 * Static, non-instantiable helpers for null-tolerant equality and for hashing object arrays.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.ElementTypesAreNonnullByDefault;

import java.util.Arrays;

import javax.annotation.CheckForNull;

/**
 * ObjectEquality provides static methods for null-safe equality checks and hashing.
 */
@GwtCompatible()
@ElementTypesAreNonnullByDefault
public final class ObjectEquality extends BaseObjects {

    private ObjectEquality() {
    }

    public static boolean equal(@CheckForNull Object left, @CheckForNull Object right) {
        // Two nulls are equal, and a null left with a non-null right is unequal; otherwise the
        // left operand's equals decides.
        return (left == right) || ((left != null) && left.equals(right));
    }

    public static int hash(@CheckForNull Object... objects) {
        return Arrays.hashCode(objects);
    }
}
