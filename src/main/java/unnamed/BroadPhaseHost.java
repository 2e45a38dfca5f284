package unnamed;

/** Mass output argument of PhysicsShape.computeMass; no members are called on it. */
public interface BroadPhaseHost {}
