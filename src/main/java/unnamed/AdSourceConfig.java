package unnamed;

/** An ad source registered with AdSourceManager: its id and name, and the SDK version it reports. */
public class AdSourceConfig {
    public String sourceId;
    public String sourceName;
    public int code;
    public String name;
}
