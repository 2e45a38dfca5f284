package unnamed;

public class AdConfig {
    public Object blockedPositions;  // TODO type
    public Object loadStep;  // TODO type
    public Object sourceConfig;  // TODO type
    public Object timeoutMillis;  // TODO type
    public Object items;
}
