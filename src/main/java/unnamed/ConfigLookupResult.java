package unnamed;

public class ConfigLookupResult {
    private Object bean;
    public boolean found;
    public Object getBean() { return bean; }
}
