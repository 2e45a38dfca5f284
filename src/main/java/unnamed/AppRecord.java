package unnamed;

public class AppRecord {
    public boolean isExpired() { return false; }
    public void setExtra(String p0) {}
    public void setInfo(Object p0) {}
    public void setPackageName(String p0) {}
    private String json;
    public String getJson() { return json; }
}
