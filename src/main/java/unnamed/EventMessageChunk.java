package unnamed;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;

/** An ExoPlayer message scheme uri and value (schemeIdUri/value) mapped to EventMessage instances. */
public final class EventMessageChunk {

    /** {@link EventMessage#schemeIdUri} */
    public final String schemeIdUri;

    public final String value;

    public final long timescale;

    /** The presentation times for each event message. */
    public final long[] presentationTimesUs;

    /** The event messages. */
    public final EventMessage[] events;

    public EventMessageChunk(String schemeIdUri, String value, long timescale,
                             long[] presentationTimesUs, EventMessage[] events) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
        this.timescale = timescale;
        this.presentationTimesUs = presentationTimesUs;
        this.events = events;
    }

    public String getSchemeIdValue() {
        return schemeIdUri + "/" + value;
    }
}
