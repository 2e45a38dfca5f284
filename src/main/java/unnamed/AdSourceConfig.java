package unnamed;

public class AdSourceConfig {
    public Object code;  // TODO type
    public Object name;  // TODO type
    public Object sourceName;  // TODO type
    public String sourceId;
}
