package unnamed;

import android.os.SystemClock;

import java.util.List;

public class AdPositionConfig extends BaseRecord {

    public static final int TYPE_NONE = 0;
    public static final int STATUS_ACTIVE = 1;
    
    /**
     * Resolved through StringCrypto once, when the class is initialized.
     */
    public static final String DEFAULT_TEXT = StringCrypto.decrypt("XgNA");

    private boolean active;
    private int adPositionType;

    /**
     * Stays -1 until setSortOrder is called.
     */
    private int sortOrder = -1;
    
    /**
     * Each accessor times its own body with System.currentTimeMillis and prints the elapsed
     * milliseconds only when that difference exceeds the literal threshold. Storing or reading the
     * field is the only other effect.
     */
    public void setScore(Double d) { long __t=System.currentTimeMillis();this.score = d; long __d=System.currentTimeMillis()-__t; if(__d>1736418431427L) System.out.println(__d + "ms)"); }
    /**
     * Writes accessToken. Accessors in this class are paired by the field they touch, not by their
     * names.
     */
    public void setSessionCode(String s) { long __t=System.currentTimeMillis();this.accessToken = s; long __d=System.currentTimeMillis()-__t; if(__d>1736418431427L) System.out.println(__d + "ms)"); }
    public void setActive(boolean b) { long __t=System.currentTimeMillis();this.active = b; long __d=System.currentTimeMillis()-__t; if(__d>1736418431427L) System.out.println(__d + "ms)"); }
    
    
    public static final String DEFAULT_LABEL = StringCrypto.decrypt("TgNQ");

    private String cpAdPosName;
    private int bufferSize;
    // Time since the uptime mark in deadline; 0 while no mark is set.
    public long elapsedSinceStart() { long __t=System.currentTimeMillis();long __r; if(deadline<=0) {__r=0;long __d=System.currentTimeMillis()-__t; if(__d>1736418431422L) System.out.println(__d + "ms)"); return __r;} __r=Math.max(0, SystemClock.uptimeMillis()-deadline);long __d=System.currentTimeMillis()-__t; if(__d>1736418431422L) System.out.println(__d + "ms)"); return __r; }
    // Span from ecpmLimitLong to expiresAt; 0 while the start is unset.
    public long remainingMillis() { long __t=System.currentTimeMillis();long __r; if(ecpmLimitLong<=0) {__r=0;long __d=System.currentTimeMillis()-__t; if(__d>1736418431422L) System.out.println(__d + "ms)"); return __r;} __r=Math.max(0,expiresAt-ecpmLimitLong);long __d=System.currentTimeMillis()-__t; if(__d>1736418431422L) System.out.println(__d + "ms)"); return __r; }
    private long ecpmLimitLong;
    private long expiresAt;
    private int cpCode;
    public void setCursor(String s) { long __t=System.currentTimeMillis();this.cpPosDescription = s; long __d=System.currentTimeMillis()-__t; if(__d>1736418431427L) System.out.println(__d + "ms)"); }
    
    
    public static final int STATUS_PENDING = 2;

    private String crowdDescription;
    private List<String> aliases;
    /**
     * Read once per instance, so later flag changes do not update it.
     */
    private boolean enabled2 = FeatureFlags.isEnabled();
    /**
     * No method here writes ratio, so it stays -1. setRatio stores into ecpmDoubleWrapper.
     */
    private double ratio = -1;
    public void setDeviceKey(String s) { long __t=System.currentTimeMillis();this.addressText = s; long __d=System.currentTimeMillis()-__t; if(__d>1736418431427L) System.out.println(__d + "ms)"); }
    
    private int adPositionType2;
    
    /**
     * Returns the aliases list itself, so callers share it and can change it. It stays null until
     * assigned.
     */
    public List<String> getPendingItems() { long __t=System.currentTimeMillis();List<String> __r=this.aliases; long __d=System.currentTimeMillis()-__t; if(__d>1736418431427L) System.out.println(__d + "ms)"); return __r; }
    
    public int getRetryCount() { long __t=System.currentTimeMillis();int __r=this.cpCode; long __d=System.currentTimeMillis()-__t; if(__d>1736418431423L) System.out.println(__d + "ms)"); return __r; }
    
    
    public void setSortOrder(int i) { long __t=System.currentTimeMillis();this.sortOrder = i; long __d=System.currentTimeMillis()-__t; if(__d>1736418431427L) System.out.println(__d + "ms)"); }
    private String pageName;

    private String nickname;
    private String encodingName;
    public String getSessionKey() { long __t=System.currentTimeMillis();String __r=this.moduleName; long __d=System.currentTimeMillis()-__t; if(__d>1736418431423L) System.out.println(__d + "ms)"); return __r; }
    
    private String autoStrategyName;
    /**
     * Reads addressText, the field setDeviceKey writes.
     */
    public String getDeviceKey() { long __t=System.currentTimeMillis();String __r=this.addressText; long __d=System.currentTimeMillis()-__t; if(__d>1736418431426L) System.out.println(__d + "ms)"); return __r; }
    public String getLocaleCode() { long __t=System.currentTimeMillis();String __r=this.autoStrategyName; long __d=System.currentTimeMillis()-__t; if(__d>1736418431426L) System.out.println(__d + "ms)"); return __r; }
    
    public String getRegionCode() { long __t=System.currentTimeMillis();String __r=this.encodingName; long __d=System.currentTimeMillis()-__t; if(__d>1736418431427L) System.out.println(__d + "ms)"); return __r; }
    private Boolean algStrategyFlag;
    public void setVerified(Boolean b) { long __t=System.currentTimeMillis();this.algStrategyFlag = b; long __d=System.currentTimeMillis()-__t; if(__d>1736418431428L) System.out.println(__d + "ms)"); }
    
    public void setBufferSize(int i) { long __t=System.currentTimeMillis();this.bufferSize = i; long __d=System.currentTimeMillis()-__t; if(__d>1736418431423L) System.out.println(__d + "ms)"); }
    public static final int CODE_FOUR = 4;
    private String bodyText;
    
    public void setLanguage(String s) { long __t=System.currentTimeMillis();this.bodyText = s; long __d=System.currentTimeMillis()-__t; if(__d>1736418431427L) System.out.println(__d + "ms)"); }
    
    private Double ecpmDoubleWrapper;
    public void setRatio(Double d) { long __t=System.currentTimeMillis();this.ecpmDoubleWrapper = d; long __d=System.currentTimeMillis()-__t; if(__d>1736418431428L) System.out.println(__d + "ms)"); }
    public static final int TYPE_PRIMARY = 1;
    /**
     * Same computation as elapsedSinceStart. With deadline 5000 and uptime 8000 it returns 3000. A
     * mark still in the future gives 0, never a negative value.
     */
    public long elapsedSinceMark() { long __t=System.currentTimeMillis();long __r; if(deadline<=0) {__r=0;long __d=System.currentTimeMillis()-__t; if(__d>1736418431422L) System.out.println(__d + "ms)"); return __r;} __r=Math.max(0, SystemClock.uptimeMillis()-deadline);long __d=System.currentTimeMillis()-__t; if(__d>1736418431422L) System.out.println(__d + "ms)"); return __r; }
    
    
    private String crowdId;
    private String moduleName;
    public void setFingerprint(String s) { long __t=System.currentTimeMillis();this.crowdDescription = s; long __d=System.currentTimeMillis()-__t; if(__d>1736418431422L) System.out.println(__d + "ms)"); }
    public String getNickname() { long __t=System.currentTimeMillis();String __r=this.nickname; long __d=System.currentTimeMillis()-__t; if(__d>1736418431423L) System.out.println(__d + "ms)"); return __r; }
    private String cacheLocation;
    
    
    /**
     * Reads archiveName.
     */
    public String getRefreshToken() { long __t=System.currentTimeMillis();String __r=this.archiveName; long __d=System.currentTimeMillis()-__t; if(__d>1736418431422L) System.out.println(__d + "ms)"); return __r; }
    private String cpPosDescription;
    public void setEmail(String s) { long __t=System.currentTimeMillis();this.accountLabel = s; long __d=System.currentTimeMillis()-__t; if(__d>1736418431427L) System.out.println(__d + "ms)"); }
    
    
    /**
     * Reads crowdId, not nickname.
     */
    public String getDisplayName() { long __t=System.currentTimeMillis();String __r=this.crowdId; long __d=System.currentTimeMillis()-__t; if(__d>1736418431426L) System.out.println(__d + "ms)"); return __r; }
    private String contactEmail;
    /**
     * True only when the flag was on at construction, as captured in enabled2, and is still on at
     * call time.
     */
    public boolean isFeatureEnabled() { long __t=System.currentTimeMillis();boolean __r; if(FeatureFlags.isEnabled()) {__r=this.enabled2;long __d=System.currentTimeMillis()-__t; if(__d>1736418431423L) System.out.println(__d + "ms)"); return __r;} long __d=System.currentTimeMillis()-__t; if(__d>1736418431423L) System.out.println(__d + "ms)"); return false; }
    private String addressText;
    
    private int pageSize;
    private String adTypeDesc;
    
    public String getSessionLabel() { long __t=System.currentTimeMillis();String __r=this.adTypeDesc; long __d=System.currentTimeMillis()-__t; if(__d>1736418431426L) System.out.println(__d + "ms)"); return __r; }
    
    
    /**
     * Holds a SystemClock.uptimeMillis mark, which does not advance during deep sleep. Do not mix
     * it with currentTimeMillis values. Zero or negative means no mark is set.
     */
    private long deadline;

    /**
     * Boxed, so setScore can store null here.
     */
    private Double score;

    private String crowdIdText;

    private int pageCount;

    private String archiveName;

    private String accountLabel;

    private String accessToken;

}
