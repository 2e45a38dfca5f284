package unnamed;

/** Per-slot data of a WorldBridge (also held by ParseState); no members are used on it. */
public class DataBuffer {}
