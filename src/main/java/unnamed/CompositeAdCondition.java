/*
 * Presents several PlaybackControl children as one. Play state is true if any child is playing,
 * position and duration are the smallest known child value, and seeks go to every child.
 * Long.MIN_VALUE from a child means unknown and is skipped when taking a minimum. isBufferedTo
 * builds on getDuration to decide which children to ask.
 */
package unnamed;

/**
 * Combines multiple {@link PlaybackControl} instances into a single one.
 */
public class CompositeAdCondition implements PlaybackControl {

    /**
     * The array reference is kept as given and is public; later changes to its elements change
     * what every method sees.
     */
    public final PlaybackControl[] children;

    public CompositeAdCondition(PlaybackControl[] children) {
        this.children = children;
    }

    /**
     * True as soon as any child is playing. An empty array gives false.
     */
    @Override
    public boolean isPlaying() {
        for (PlaybackControl child : children) {
            if (child.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unknown children are skipped. For positions 500, MIN_VALUE and 300 the result is 300; if
     * every child is unknown, or there are none, the result is MIN_VALUE.
     */
    @Override
    public final long getPosition() {
        long min = Long.MAX_VALUE;
        for (PlaybackControl child : children) {
            long childPositionUs = child.getPosition();
            if (childPositionUs != Long.MIN_VALUE) {
                min = Math.min(min, childPositionUs);
            }
        }
        return min == Long.MAX_VALUE ? Long.MIN_VALUE : min;
    }

    /**
     * Uses the same minimum rule as getPosition. For durations 2000 and 1000 the result is 1000.
     */
    @Override
    public final long getDuration() {
        long min = Long.MAX_VALUE;
        for (PlaybackControl child : children) {
            long childDurationUs = child.getDuration();
            if (childDurationUs != Long.MIN_VALUE) {
                min = Math.min(min, childDurationUs);
            }
        }
        return min == Long.MAX_VALUE ? Long.MIN_VALUE : min;
    }

    @Override
    public final void seekTo(long positionUs) {
        for (PlaybackControl child : children) {
            child.seekTo(positionUs);
        }
    }

    /**
     * Each pass recomputes the composite duration and asks the matching children whether they are
     * buffered to positionUs. Passes repeat while at least one matching child says yes, and stop
     * on a pass where none do or when the duration becomes MIN_VALUE. It returns true if any pass
     * succeeded; with no children, or an unknown duration, it returns false.
     */
    @Override
    public boolean isBufferedTo(long positionUs) {
        boolean fullyBuffered = false;
        long duration;
        boolean childFullyBuffered;
        while ((duration = getDuration()) != Long.MIN_VALUE) {
            childFullyBuffered = false;
            for (PlaybackControl child : children) {
                long childDurationUs = child.getDuration();
                // A child is asked if its duration equals the composite minimum, or if it is known
                // and no later than positionUs. For example, with durations 1000 and 2000 and
                // positionUs 1500, only the first child is asked.
                if (childDurationUs == duration || (childDurationUs != Long.MIN_VALUE && childDurationUs <= positionUs)) {
                    childFullyBuffered |= child.isBufferedTo(positionUs);
                }
            }
            fullyBuffered |= childFullyBuffered;
            if (!childFullyBuffered) {
                break;
            }
        }
        return fullyBuffered;
    }

}
