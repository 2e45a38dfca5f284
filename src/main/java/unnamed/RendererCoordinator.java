package unnamed;

import com.google.android.exoplayer2.Renderer;

public interface RendererCoordinator {

    void start();

    void stop();

    boolean isReady();

    void enable(Renderer[] renderers, TrackGroupsInfo trackGroupsInfo, StreamInfo[] streamInfos);

    void disable();

    RendererStream getStream();

    long getPlaybackPositionUs();

    boolean shouldStartRendering(long playbackPositionUs, long positionUs, float playbackSpeed);

    boolean shouldDrainBuffer(long startPositionUs, float playbackSpeed, boolean mediaTime,
                              long targetOffsetUs);
}
