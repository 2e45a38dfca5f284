package unnamed;

public class ProtoStrings {
    public static void toProtoString(Object p0) {}
    public static void wrapString(Object p0) {}
}
