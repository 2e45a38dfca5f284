package unnamed;

/** Handed to ValueListener.onBodyVisited; no member of it is used. */
public interface BodyVisitor {
}
