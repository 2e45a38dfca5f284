package unnamed;

/** Null-safe text for the bidding protobuf builders (which refuse null). */
public final class ProtoStrings {
    private ProtoStrings() {
    }

    public static String toProtoString(Object value) { return value == null ? "" : String.valueOf(value); }

    public static String wrapString(Object value) { return toProtoString(value); }
}
