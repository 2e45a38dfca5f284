package unnamed;

public class RuntimeFlags {
    public Object Options;
}
