package unnamed;

/** Null-safe text for the protobuf builders (which refuse null). */
public final class StringHelper {
    private StringHelper() {
    }

    public static String nonNull(String text) { return text == null ? "" : text; }
}
