package unnamed;

/** Parent of ValueProvider; no member of it is used. */
public interface BaseProvider {
}
