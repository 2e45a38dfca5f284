package unnamed;

/** A kind of waterfall AdPositionController tells apart (instanceof); no flow here builds one. */
public abstract class FallbackWaterfall extends AdWaterfall {
    public FallbackWaterfall(SessionState config) {
        super(config);
    }
}
