package unnamed;

import java.util.concurrent.TimeUnit;

/** A watched install (InstallTaskManager): kept for a day, with the extra data to report as JSON. */
public class AppRecord {
    private static final long KEEP_MILLIS = TimeUnit.DAYS.toMillis(1);
    private String packageName;
    private Object info;
    private String extra;
    private long createTime = System.currentTimeMillis();

    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setInfo(Object info) { this.info = info; }
    public void setExtra(String extra) { this.extra = extra; }
    public String getJson() { return extra; }

    public boolean isExpired() {
        return System.currentTimeMillis() - createTime > KEEP_MILLIS;
    }
}
