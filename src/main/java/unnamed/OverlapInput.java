package unnamed;

/** Input argument of PhysicsShape.testOverlap; no members are called on it. */
public interface OverlapInput {}
