package unnamed;

/** Entity attached through WorldBridge.attach; no members are called on it. */
public interface BodyTarget {}
