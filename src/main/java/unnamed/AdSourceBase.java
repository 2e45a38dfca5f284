package unnamed;

public class AdSourceBase {
    public String buildUrl(String p0) { return null; }
    public String getBaseUrl() { return null; }
    public String getLabel() { return null; }
    public String getRequestPath() { return null; }
    public String getSdkVersion() { return null; }
    public String getServiceName() { return null; }
    public String getSourceName() { return null; }
    public String getStrategyKey() { return null; }
    public String wrapRequestKey(String p0) { return null; }
}
