package unnamed;

/** Parent of ExtendedKey; no member of it is used. */
public interface ExtendedParent {
}
