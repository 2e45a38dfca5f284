package unnamed;

public class WaterfallResult {
    public Object bestLoader;  // TODO type
    public Object secondLoader;  // TODO type
}
