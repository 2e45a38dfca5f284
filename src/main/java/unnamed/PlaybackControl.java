/*
 * Declares playback state queries, seeking, a buffered-to check, and a callback that is handed a
 * control of type T.
 */
package unnamed;

public interface PlaybackControl {

    boolean isPlaying();

    long getPosition();

    long getDuration();

    void seekTo(long timeMs);

    boolean isBufferedTo(long timeMs);

    /**
     * @param <T> PlaybackControl
     */
    interface PlaybackCallback<T extends PlaybackControl> {
        void handle(T playbackControl);
    }
}
