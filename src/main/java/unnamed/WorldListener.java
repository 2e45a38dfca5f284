package unnamed;

/** Listener handed to WorldBridge.setListener; no members are called on it. */
public interface WorldListener {}
