/*
 * Eagerly created singleton; setConfig accepts an ErrorInfo2 and keeps nothing.
 */
package unnamed;

public class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();
    public static ConfigStore getInstance() { return INSTANCE; }
    public void setConfig(ErrorInfo2 p0) {}
}
