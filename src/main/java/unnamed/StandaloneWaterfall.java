package unnamed;

/** A kind of waterfall AdPositionController tells apart (instanceof); no flow here builds one. */
public abstract class StandaloneWaterfall extends AdWaterfall {
    public StandaloneWaterfall(SessionState config) {
        super(config);
    }
}
