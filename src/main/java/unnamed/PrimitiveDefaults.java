package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.ElementTypesAreNonnullByDefault;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
@GwtIncompatible
public final class PrimitiveDefaults {
  private PrimitiveDefaults() {
  }

  private static final Double ZERO_DOUBLE = Double.valueOf(0.0d);

  private static final Float ZERO_FLOAT = Float.valueOf(0.0f);

  @CheckForNull
  @SuppressWarnings("unchecked")
  public static <T> T defaultValue(Class<T> type) {
    Preconditions.checkNotNull(type);
    if (type.isPrimitive()) {
      if (type == boolean.class) {
        return (T) Boolean.FALSE;
      } else if (type == char.class) {
        return (T) Character.valueOf('\u0000');
      } else if (type == byte.class) {
        return (T) Byte.valueOf((byte) 0);
      } else if (type == short.class) {
        return (T) Short.valueOf((short) 0);
      } else if (type == int.class) {
        return (T) Integer.valueOf(0);
      } else if (type == long.class) {
        return (T) Long.valueOf(0L);
      } else if (type == float.class) {
        return (T) ZERO_FLOAT;
      } else if (type == double.class) {
        return (T) ZERO_DOUBLE;
      }
    }
    return null;
  }
}
