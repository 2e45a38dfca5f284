/*
 * Resolves any number of playback controls into one CompositeAdCondition holding all of them.
 */
package unnamed;

public final class CombinedAdFactory implements Resolver {
    @Override
    public PlaybackControl resolve(PlaybackControl... item) {
        return new CompositeAdCondition(item);
    }
}
