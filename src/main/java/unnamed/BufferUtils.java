/*
 * Static wrappers that call clear, position, limit and flip through the java.nio.Buffer type, so
 * each call binds to Buffer's own method signatures rather than to the covariant overrides that
 * subclasses such as ByteBuffer declare on newer JDKs.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.ElementTypesAreNonnullByDefault;

import java.nio.Buffer;

@ElementTypesAreNonnullByDefault
@GwtIncompatible
public final class BufferUtils {
    private BufferUtils() {}

    public static void clearBuffer(Buffer buffer) {
        buffer.clear();
    }

    public static void setPosition(Buffer buffer, int position) {
        buffer.position(position);
    }

    public static void setLimit(Buffer buffer, int limit) {
        buffer.limit(limit);
    }

    public static void flipBuffer(Buffer buffer) {
        buffer.flip();
    }
}
