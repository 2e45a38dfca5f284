package unnamed;

/** Parent of Tagged; no member of it is used. */
public interface Keyed {
}
