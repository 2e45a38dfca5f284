package unnamed;

public class SourceFactory {
    public static StrategyCountSource getSourceFactory() { return null; }
}
