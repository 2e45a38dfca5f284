package unnamed;

/** The event handed to ExecutionListener when a task starts and ends; no members are used on it. */
public class LoadEvent {}
