package unnamed;

/** Bounds argument of PhysicsShape.computeAabb and WorldBridge.attach; no members are called on it. */
public interface Anchor {}
