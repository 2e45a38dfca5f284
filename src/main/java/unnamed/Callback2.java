package unnamed;

/** Callback handed to WorldBridge.setCallback; no members are called on it. */
public interface Callback2 {}
