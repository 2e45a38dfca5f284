package unnamed;

public interface BaseRegistry {
    default void entriesFor(String p0) {}
    default void createLoader(String p0, String p1, int p2) {}
}
