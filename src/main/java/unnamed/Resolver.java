/*
 * Picks one PlaybackControl from any number of candidates passed as varargs.
 */
package unnamed;

public interface Resolver {

  public PlaybackControl resolve(PlaybackControl... candidates);
}
