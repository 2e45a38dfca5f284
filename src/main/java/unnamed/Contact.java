package unnamed;

/** The shape attachment a ParseState proxy stands for (jbox2d's Fixture under another name); no members are used on it. */
public class Contact {}
