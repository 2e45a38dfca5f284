/*
 * Declares the steps a coordinator of ExoPlayer renderers goes through: enabling them with track
 * groups and selections, starting and stopping them, and two yes-or-no timing checks that take
 * microsecond positions and a playback speed.
 */
package unnamed;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

public interface RendererCoordinator {

    void start();

    void stop();

    boolean isReady();

    void enable(Renderer[] renderers, TrackGroupArray trackGroupsInfo, ExoTrackSelection[] streamInfos);

    void disable();

    SampleStream getStream();

    long getPlaybackPositionUs();

    boolean shouldStartRendering(long playbackPositionUs, long positionUs, float playbackSpeed);

    boolean shouldDrainBuffer(long startPositionUs, float playbackSpeed, boolean mediaTime,
                              long targetOffsetUs);
}
