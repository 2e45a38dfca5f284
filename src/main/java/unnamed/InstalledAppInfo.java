package unnamed;

/** An app the SDK asked to have installed: its package and the extra data to report once it is. */
public class InstalledAppInfo {
    private String packageName;
    public Object extra;

    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public Object getExtra() { return extra; }
}
