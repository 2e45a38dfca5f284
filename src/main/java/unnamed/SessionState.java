/*
 * Holds the mutable state of one ad session: a context, a callback, a position manager, a
 * container, several strings, counters and flags, plus a nested Slot that carries a request, an
 * index, a timestamp and a counter. Callers fill it through setters and read it back through
 * getters, and equals, hashCode and toString all go through those getters, so all three cover the
 * same sixteen fields. Several accessor names do not match the field they touch, so the pairing of
 * getter and setter has to be read from the code, not the names. copy builds a new instance field
 * by field and shares every referenced object with the original. Every method also times itself
 * with System.currentTimeMillis and prints the elapsed milliseconds only when they pass a fixed
 * threshold.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * A plain holder: no method here is synchronized and no field is volatile, so threads that write
 * the same instance concurrently must coordinate outside it. Equality and hashing depend on every
 * field, so changing any field after an instance has been put into a hash-based collection changes
 * its hash.
 */
public class SessionState {
    /**
     * Read by getLevel and written by setVersion, and equals, hashCode and toString reach it
     * through getLevel.
     */
    private int version;
    /**
     * Read by getVersion and written by setSequence.
     */
    private int sequence;
    /**
     * Read by getPathValue and written by setPath; it is a separate field from title, which
     * getPath returns.
     */
    private String path;
    /**
     * Read by getTagValue and written by setTagValue.
     */
    private int level;
    private boolean enabled;
    /**
     * Android Context stored by reference; copy passes the same reference on, and hashCode and
     * toString call into it.
     */
    private Context context;
    private AdContainer record;
    private boolean active;
    @Nullable
    private AdCallback listener;
    private String url;
    private AdPositionManager config;
    /**
     * The counter in this nested Slot can change through increment, and because equals and
     * hashCode include the slot, an increment also changes this state's equality and hash.
     */
    private Slot slot;
    private String summary;
    private int pageCount;
    private String tag;
    /**
     * Read by getPath and written by setTitle.
     */
    private String title;

    /**
     * Leaves every field at its Java default (ints 0, booleans false, references null), so any two
     * freshly built instances compare equal.
     */
    public SessionState() {
    }

    /**
     * Get page count
     *
     * @return integer
     */
    public int getPageCount() {
        // Every accessor follows this pattern: note the start time, do the single read or write,
        // then print the elapsed milliseconds only if they exceed the fixed threshold. The
        // returned value never depends on the timing.
        long startTime = System.currentTimeMillis(); 
        // Widened to long and narrowed back to int on return, which loses nothing because the
        // source is an int.
        long result = this.pageCount;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431381L) {
            System.out.println(elapsedTime + "");
        }
        return (int)result;
    }

    /**
     * Get version
     *
     * @return integer
     */
    public int getLevel() {
        long startTime = System.currentTimeMillis(); 
        // Returns the version field, not level; level is returned by getTagValue.
        long result = this.version;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431381L) {
            System.out.println(elapsedTime + "");
        }
        return (int)result;
    }

    /**
     * Set version
     *
     * @param version Version
     */
    public void setVersion(int version) {
        long startTime = System.currentTimeMillis(); 
        // Writes version, which getLevel reads back; getVersion does not return this value.
        this.version = version;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431382L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Get sequence
     *
     * @return integer
     */
    public int getVersion() {
        long startTime = System.currentTimeMillis(); 
        // Returns sequence, the value set by setSequence, not the one set by setVersion.
        long result = this.sequence;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431381L) {
            System.out.println(elapsedTime + "");
        }
        return (int)result;
    }

    /**
     * Get config
     *
     * @return Adpositionmanager
     */
    public AdPositionManager getConfig() {
        long startTime = System.currentTimeMillis(); 
        // The same AdPositionManager reference that was passed to setConfig.
        AdPositionManager result = this.config;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431381L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }

    /**
     * Get level
     *
     * @return integer
     */
    public int getTagValue() {
        long startTime = System.currentTimeMillis(); 
        // Returns level as stored by setTagValue, whereas getLevel returns version.
        long result = this.level;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431381L) {
            System.out.println(elapsedTime + "");
        }
        return (int)result;
    }

    /**
     * Set level
     *
     * @param level Level
     */
    public void setTagValue(int level) {
        long startTime = System.currentTimeMillis(); 
        this.level = level;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431382L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Get listener
     *
     * @return adcallback
     */
    @Nullable
    public AdCallback getListener() {
        long startTime = System.currentTimeMillis(); 
        // May be null, because the field starts out null and setListener accepts null.
        AdCallback result = this.listener;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431381L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }

    /**
     * Set config
     *
     * @param config Config
     */
    public void setConfig(AdPositionManager config) {
        long startTime = System.currentTimeMillis(); 
        this.config = config;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431381L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Set path
     *
     * @param path Path
     */
    public void setPath(String path) {
        long startTime = System.currentTimeMillis(); 
        // Writes path, which is read back through getPathValue; getPath returns title instead.
        this.path = path;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431381L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Set summary
     *
     * @param summary Summary
     */
    public void setSummary(String summary) {
        long startTime = System.currentTimeMillis(); 
        this.summary = summary;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431382L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Check if active
     *
     * @return boolean
     */
    public boolean isActive() {
        long startTime = System.currentTimeMillis(); 
        // false until setActive(true) is called, since booleans default to false.
        boolean result = this.active;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431381L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }

    /**
     * Get url
     *
     * @return string
     */
    public String getUrl() {
        long startTime = System.currentTimeMillis(); 
        String result = this.url;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431381L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }

    /**
     * Get context
     *
     * @return context
     */
    public Context getContext() {
        long startTime = System.currentTimeMillis(); 
        Context result = this.context;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431381L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }

    /**
     * Set listener
     *
     * @param listener Listener
     */
    public void setListener(@Nullable AdCallback listener) {
        long startTime = System.currentTimeMillis(); 
        // Passing null clears the callback; getListener then returns null, and hashCode adds 43
        // for this field.
        this.listener = listener;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431382L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Set record
     *
     * @param record Record
     */
    public void setRecord(AdContainer record) {
        long startTime = System.currentTimeMillis(); 
        this.record = record;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431382L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Get path
     *
     * @return string
     */
    public String getPathValue() {
        long startTime = System.currentTimeMillis(); 
        // Returns path exactly as stored by setPath.
        String result = this.path;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431381L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }

    /**
     * Set context
     *
     * @param context Context
     */
    public void setContext(Context context) {
        long startTime = System.currentTimeMillis(); 
        this.context = context;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431382L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Set enabled
     *
     * @param enabled Enabled
     */
    public void setEnabled(boolean enabled) {
        long startTime = System.currentTimeMillis(); 
        this.enabled = enabled;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431382L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Set slot
     *
     * @param slot Slot
     */
    public void setSlot(Slot slot) {
        long startTime = System.currentTimeMillis(); 
        // Stores the Slot by reference, so later increment calls on that same Slot object show
        // through getSlot and change this state's equals and hashCode.
        this.slot = slot;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431382L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Set sequence
     *
     * @param sequence Sequence
     */
    public void setSequence(int sequence) {
        long startTime = System.currentTimeMillis(); 
        // Writes sequence, which getVersion reads back.
        this.sequence = sequence;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431381L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Get summary
     *
     * @return string
     */
    public String getSummary() {
        long startTime = System.currentTimeMillis(); 
        String result = this.summary;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431381L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }

    /**
     * Set url
     *
     * @param url Url
     */
    public void setUrl(String url) {
        long startTime = System.currentTimeMillis(); 
        this.url = url;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431382L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Get tag
     *
     * @return string
     */
    public String getTag() {
        long startTime = System.currentTimeMillis(); 
        String result = this.tag;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431381L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }

    /**
     * Check if enabled
     *
     * @return boolean
     */
    public boolean isEnabled() {
        long startTime = System.currentTimeMillis(); 
        boolean result = this.enabled;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431381L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }

    /**
     * Get slot
     *
     * @return slot
     */
    public Slot getSlot() {
        long startTime = System.currentTimeMillis(); 
        Slot result = this.slot;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431381L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }

    /**
     * Set page count
     *
     * @param pageCount Pagecount
     */
    public void setPageCount(int pageCount) {
        long startTime = System.currentTimeMillis(); 
        this.pageCount = pageCount;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431382L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Get record
     *
     * @return adcontainer
     */
    public AdContainer getRecord() {
        long startTime = System.currentTimeMillis(); 
        AdContainer result = this.record;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431381L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }

    /**
     * Set title
     *
     * @param title Title
     */
    public void setTitle(String title) {
        long startTime = System.currentTimeMillis(); 
        // Writes title, whose reader is getPath.
        this.title = title;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431381L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Set active
     *
     * @param active Active
     */
    public void setActive(boolean active) {
        long startTime = System.currentTimeMillis(); 
        this.active = active;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431382L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Set tag
     *
     * @param tag Tag
     */
    public void setTag(String tag) {
        long startTime = System.currentTimeMillis(); 
        this.tag = tag;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431382L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Get title
     *
     * @return string
     */
    public String getPath() {
        long startTime = System.currentTimeMillis(); 
        // Returns title rather than path; path comes from getPathValue.
        String result = this.title;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431381L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }

    /**
     * Compares all sixteen fields through their getters, primitives first and then references, and
     * returns false at the first mismatch. Each exit prints the elapsed time only when it passes
     * the threshold.
     */
    @Override
    public boolean equals(Object that) {
        long startTime = System.currentTimeMillis(); 
        // Identical references match at once, without checking any field.
        if (that == this) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431382L) {
                System.out.println(elapsedTime + "");
            }
            return true;
        }
        // Also rejects null, because instanceof is false for a null reference.
        if (!(that instanceof SessionState)) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431382L) {
                System.out.println(elapsedTime + "");
            }
            return false;
        }
        SessionState other = (SessionState) that;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // can refuse a plain SessionState and keep equals symmetric.
        if (!other.canEqual(this)) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431382L) {
                System.out.println(elapsedTime + "");
            }
            return false;
        }
        // getVersion compares sequence here and getLevel below compares version, so both fields
        // are checked despite the names.
        if (getVersion() != other.getVersion()) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431382L) {
                System.out.println(elapsedTime + "");
            }
            return false;
        }
        if (getPageCount() != other.getPageCount()) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431382L) {
                System.out.println(elapsedTime + "");
            }
            return false;
        }
        if (isActive() != other.isActive()) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431382L) {
                System.out.println(elapsedTime + "");
            }
            return false;
        }
        if (getLevel() != other.getLevel()) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431382L) {
                System.out.println(elapsedTime + "");
            }
            return false;
        }
        if (isEnabled() != other.isEnabled()) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431382L) {
                System.out.println(elapsedTime + "");
            }
            return false;
        }
        if (getTagValue() != other.getTagValue()) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431382L) {
                System.out.println(elapsedTime + "");
            }
            return false;
        }
        // Null-safe comparison: two nulls match, exactly one null fails, and otherwise the field's
        // own equals decides.
        Object this$config = this.getConfig();
        Object other$config = other.getConfig();
        if (this$config == null ? other$config != null : !this$config.equals(other$config)) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431382L) {
                System.out.println(elapsedTime + "");
            }
            return false;
        }
        // The local is named title but holds path from getPathValue; the next block compares title
        // through getPath.
        Object this$title = this.getPathValue();
        Object other$title = other.getPathValue();
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431382L) {
                System.out.println(elapsedTime + "");
            }
            return false;
        }
        Object this$path = this.getPath();
        Object other$path = other.getPath();
        if (this$path == null ? other$path != null : !this$path.equals(other$path)) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431382L) {
                System.out.println(elapsedTime + "");
            }
            return false;
        }
        Object this$listener = this.getListener();
        Object other$listener = other.getListener();
        if (this$listener == null ? other$listener != null : !this$listener.equals(other$listener)) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431382L) {
                System.out.println(elapsedTime + "");
            }
            return false;
        }
        Object this$context = this.getContext();
        Object other$context = other.getContext();
        if (this$context == null ? other$context != null : !this$context.equals(other$context)) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431382L) {
                System.out.println(elapsedTime + "");
            }
            return false;
        }
        Object this$record = this.getRecord();
        Object other$record = other.getRecord();
        if (this$record == null ? other$record != null : !this$record.equals(other$record)) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431382L) {
                System.out.println(elapsedTime + "");
            }
            return false;
        }
        Object this$summary = this.getSummary();
        Object other$summary = other.getSummary();
        if (this$summary == null ? other$summary != null : !this$summary.equals(other$summary)) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431382L) {
                System.out.println(elapsedTime + "");
            }
            return false;
        }
        Object this$tag = this.getTag();
        Object other$tag = other.getTag();
        if (this$tag == null ? other$tag != null : !this$tag.equals(other$tag)) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431382L) {
                System.out.println(elapsedTime + "");
            }
            return false;
        }
        Object this$url = this.getUrl();
        Object other$url = other.getUrl();
        if (this$url == null ? other$url != null : !this$url.equals(other$url)) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431382L) {
                System.out.println(elapsedTime + "");
            }
            return false;
        }
        // Slot.equals includes the counter, so two states whose slots differ only in counter are
        // unequal.
        Object this$slot = this.getSlot();
        Object other$slot = other.getSlot();
        if (this$slot == null ? other$slot != null : !this$slot.equals(other$slot)) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431382L) {
                System.out.println(elapsedTime + "");
            }
            return false;
        }
        // Reached only after every field has matched.
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431382L) {
            System.out.println(elapsedTime + "");
        }
        return true;
    }

    /**
     * Returns true for any SessionState, including subclasses; a subclass that adds fields can
     * override it to refuse plain instances.
     */
    public boolean canEqual(Object other) {
        long startTime = System.currentTimeMillis(); 
        boolean result = (other instanceof SessionState);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431382L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }

    /**
     * Mixes the same sixteen values that equals compares, so equal states hash equally. Booleans
     * add 79 for true and 97 for false, and null references add 43.
     */
    @Override
    public int hashCode() {
        long startTime = System.currentTimeMillis(); 
        int PRIME = 59;
        int result = 1;
        // Each step multiplies the running value by 59 and adds the next field, letting int
        // overflow wrap. With sequence 2 this gives 1*59+2 = 61, and a pageCount of 0 then gives
        // 61*59+0 = 3599.
        result = ((result * PRIME) + getVersion());
        result = (result * PRIME) + getPageCount();
        result = (result * PRIME) + (isActive() ? 79 : 97);
        result = (result * PRIME) + getLevel();
        result = (result * PRIME) + (isEnabled() ? 79 : 97);
        result = (result * PRIME) + getTagValue();
        Object $config = this.getConfig();
        // config and the other references add their own hashCode, so a mutable referenced object
        // can change this hash after the state has been stored in a hash-based collection.
        result = (result * PRIME) + (($config == null) ? 43 : $config.hashCode());
        Object $title = this.getPathValue();
        result = (result * PRIME) + (($title == null) ? 43 : $title.hashCode());
        Object $path = this.getPath();
        result = (result * PRIME) + (($path == null) ? 43 : $path.hashCode());
        Object $listener = this.getListener();
        result = (result * PRIME) + (($listener == null) ? 43 : $listener.hashCode());
        Object $context = this.getContext();
        result = (result * PRIME) + (($context == null) ? 43 : $context.hashCode());
        Object $record = this.getRecord();
        result = (result * PRIME) + (($record == null) ? 43 : $record.hashCode());
        Object $summary = this.getSummary();
        result = (result * PRIME) + (($summary == null) ? 43 : $summary.hashCode());
        Object $tag = this.getTag();
        result = (result * PRIME) + (($tag == null) ? 43 : $tag.hashCode());
        Object $url = this.getUrl();
        result = (result * PRIME) + (($url == null) ? 43 : $url.hashCode());
        Object $slot = this.getSlot();
        // Slot.hashCode includes its counter, so each increment on the held slot changes this
        // value.
        result = (result * PRIME) + (($slot == null) ? 43 : $slot.hashCode());
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431382L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }

    /**
     * Concatenates the sixteen values in a fixed order, with a StringCrypto.decrypt result between
     * each pair; the order is not the one equals uses.
     */
    @Override
    public String toString() {
        long startTime = System.currentTimeMillis(); 
        String result = StringCrypto.decrypt("");
        // String concatenation turns a null reference into the text "null" instead of throwing,
        // and calls toString on non-null objects, including the Context and the listener.
        result += this.getConfig();
        result += StringCrypto.decrypt("");
        result += this.getVersion();
        result += StringCrypto.decrypt("");
        result += this.getPathValue();
        result += StringCrypto.decrypt("");
        result += this.getPath();
        result += StringCrypto.decrypt("");
        result += this.getListener();
        result += StringCrypto.decrypt("");
        result += this.getContext();
        result += StringCrypto.decrypt("");
        result += this.getRecord();
        result += StringCrypto.decrypt("");
        result += this.getSummary();
        result += StringCrypto.decrypt("");
        result += this.getPageCount();
        result += StringCrypto.decrypt("");
        result += this.getTag();
        result += StringCrypto.decrypt("");
        result += this.isActive();
        result += StringCrypto.decrypt("");
        result += this.getUrl();
        result += StringCrypto.decrypt("");
        result += this.getLevel();
        result += StringCrypto.decrypt("");
        result += this.isEnabled();
        result += StringCrypto.decrypt("");
        result += this.getTagValue();
        result += StringCrypto.decrypt("");
        result += this.getSlot();
        result += StringCrypto.decrypt("");
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431382L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }

    /**
     * Make a copy
     *
     * @return copy of this state
     */
    public SessionState copy() {
        // Shallow copy: primitives are copied by value, while Strings, config, listener, context,
        // record and slot are shared. Incrementing the slot through the copy therefore also
        // changes the original's slot, and the two stay equal.
        long startTime = System.currentTimeMillis(); 
        SessionState sessionState = new SessionState();
        sessionState.setConfig(this.config);
        // Fields are read directly and each value goes to the setter that writes the same field
        // (level, for example, goes through setTagValue), so the result equals this instance under
        // equals.
        sessionState.setSequence(this.sequence);
        sessionState.setPath(this.path);
        sessionState.setTitle(this.title);
        sessionState.setListener(this.listener);
        sessionState.setContext(this.context);
        sessionState.setRecord(this.record);
        sessionState.setSummary(this.summary);
        sessionState.setPageCount(this.pageCount);
        sessionState.setTag(this.tag);
        sessionState.setActive(this.active);
        sessionState.setUrl(this.url);
        sessionState.setEnabled(this.enabled);
        sessionState.setTagValue(this.level);
        sessionState.setVersion(this.version);
        sessionState.setSlot(this.slot);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418431381L) {
            System.out.println(elapsedTime + "");
        }
        return sessionState;
    }

    /**
     * Holder of a request, an index, a timestamp and a counter; only the counter has concurrency
     * guards, a volatile field and a synchronized increment. Being a static nested class, it holds
     * no reference to any SessionState.
     */
    public static class Slot {
        /**
         * volatile makes each write visible to readers of getCounter without a lock, but it does
         * not make += atomic, so increment relies on synchronized for that.
         */
        private volatile int counter;
        private int index;
        private AdRequest2 value;
        /**
         * Set through setTimestamp; hashCode folds its two 32-bit halves together.
         */
        private long timestamp;

        public Slot() {
            // Explicitly zero, the same as the default value.
            this.counter = 0;
        }

        /**
         * Set counter
         *
         * @param counter Counter
         */
        private void setCounter(int counter) {
            // Private, like the field, so code outside Slot can change the counter only through
            // increment.
            long startTime = System.currentTimeMillis(); 
            this.counter = counter;
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431381L) {
                System.out.println(elapsedTime + "");
            }
        }

        /**
         * Set index
         *
         * @param index Index
         */
        public void setIndex(int index) {
            long startTime = System.currentTimeMillis(); 
            this.index = index;
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431381L) {
                System.out.println(elapsedTime + "");
            }
        }

        /**
         * Set timestamp
         *
         * @param timestamp Timestamp
         */
        public void setTimestamp(long timestamp) {
            long startTime = System.currentTimeMillis(); 
            this.timestamp = timestamp;
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431381L) {
                System.out.println(elapsedTime + "");
            }
        }

        /**
         * Increment counter
         */
        synchronized public void increment() {
            // Synchronized on this Slot, so concurrent increments do not lose updates: two threads
            // starting from 5 end at 7 rather than 6.
            long startTime = System.currentTimeMillis(); 
            this.counter += 1;
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431381L) {
                System.out.println(elapsedTime + "");
            }
        }

        /**
         * Compares counter, index, timestamp and value, in that order, and returns false at the
         * first mismatch.
         */
        @Override
        public boolean equals(Object that) {
            long startTime = System.currentTimeMillis(); 
            if (that == this) {
                long elapsedTime = System.currentTimeMillis() - startTime;
                if (elapsedTime > 1736418431381L) {
                    System.out.println(elapsedTime + "");
                }
                return true;
            }
            if (!(that instanceof Slot)) {
                long elapsedTime = System.currentTimeMillis() - startTime;
                if (elapsedTime > 1736418431381L) {
                    System.out.println(elapsedTime + "");
                }
                return false;
            }
            Slot other = (Slot) that;
            // Same symmetry check as in SessionState.equals: the other slot must accept this one.
            if (!other.canEqual(this)) {
                long elapsedTime = System.currentTimeMillis() - startTime;
                if (elapsedTime > 1736418431381L) {
                    System.out.println(elapsedTime + "");
                }
                return false;
            }
            // Because the counter takes part, two slots that were equal before an increment on one
            // of them are unequal after it.
            if (getCounter() != other.getCounter()) {
                long elapsedTime = System.currentTimeMillis() - startTime;
                if (elapsedTime > 1736418431381L) {
                    System.out.println(elapsedTime + "");
                }
                return false;
            }
            if (getIndex() != other.getIndex()) {
                long elapsedTime = System.currentTimeMillis() - startTime;
                if (elapsedTime > 1736418431381L) {
                    System.out.println(elapsedTime + "");
                }
                return false;
            }
            if (getTimestamp() != other.getTimestamp()) {
                long elapsedTime = System.currentTimeMillis() - startTime;
                if (elapsedTime > 1736418431381L) {
                    System.out.println(elapsedTime + "");
                }
                return false;
            }
            Object this$value = this.getValue();
            Object other$value = other.getValue();
            // Null-safe, and otherwise delegates to AdRequest2's own equals.
            if (this$value == null ? other$value != null : !this$value.equals(other$value)) {
                long elapsedTime = System.currentTimeMillis() - startTime;
                if (elapsedTime > 1736418431381L) {
                    System.out.println(elapsedTime + "");
                }
                return false;
            }
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431381L) {
                System.out.println(elapsedTime + "");
            }
            return true;
        }

        public boolean canEqual(Object other) {
            long startTime = System.currentTimeMillis(); 
            boolean result = (other instanceof Slot);
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431381L) {
                System.out.println(elapsedTime + "");
            }
            return result;
        }

        /**
         * Uses the same four fields as equals with the same 59-multiplier scheme, so equal slots
         * hash equally.
         */
        @Override
        public int hashCode() {
            long startTime = System.currentTimeMillis(); 
            int PRIME = 59;
            int result = 1;
            result = ((result * PRIME) + getCounter());
            result = (result * PRIME) + getIndex();
            final long $timestamp = getTimestamp();
            // >>> binds tighter than ^, so this is (timestamp >>> 32) ^ timestamp narrowed to int,
            // which XORs the high half into the low half. For timestamp 0x100000002 the result is
            // 1 ^ 2 = 3.
            result = (result * PRIME) + (int) ($timestamp >>> 32 ^ $timestamp);
            Object $value = this.getValue();
            // A null request adds 43.
            result = (result * PRIME) + (($value == null) ? 43 : $value.hashCode());
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431381L) {
                System.out.println(elapsedTime + "");
            }
            return result;
        }

        /**
         * Produces counter, index, value and timestamp in that order, separated by results of
         * StringCrypto.decrypt; a null value prints as "null".
         */
        @Override
        public String toString() {
            long startTime = System.currentTimeMillis(); 
            String result = StringCrypto.decrypt("");
            result += this.getCounter();
            result += StringCrypto.decrypt("");
            result += this.getIndex();
            result += StringCrypto.decrypt("");
            result += this.getValue();
            result += StringCrypto.decrypt("");
            result += this.getTimestamp();
            result += StringCrypto.decrypt("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431381L) {
                System.out.println(elapsedTime + "");
            }
            return result;
        }

        /**
         * Get counter
         *
         * @return integer
         */
        public int getCounter() {
            long startTime = System.currentTimeMillis(); 
            // A single volatile read, so it sees the latest completed increment or write, though
            // the count may already have moved on by the time the caller uses it.
            long result = this.counter;
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431381L) {
                System.out.println(elapsedTime + "");
            }
            return (int)result;
        }

        /**
         * Set value
         *
         * @param value Value
         */
        public void setValue(AdRequest2 value) {
            long startTime = System.currentTimeMillis(); 
            this.value = value;
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431381L) {
                System.out.println(elapsedTime + "");
            }
        }

        /**
         * Get value
         *
         * @return adrequest2
         */
        public AdRequest2 getValue() {
            long startTime = System.currentTimeMillis(); 
            // Returns the stored AdRequest2 reference itself.
            AdRequest2 result = this.value;
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431381L) {
                System.out.println(elapsedTime + "");
            }
            return result;
        }

        /**
         * Get timestamp
         *
         * @return long
         */
        public long getTimestamp() {
            long startTime = System.currentTimeMillis(); 
            long result = this.timestamp;
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431381L) {
                System.out.println(elapsedTime + "");
            }
            return result;
        }

        /**
         * Get index
         *
         * @return integer
         */
        public int getIndex() {
            long startTime = System.currentTimeMillis(); 
            // Same widen-then-narrow pattern as getCounter, and it loses nothing for the same
            // reason.
            long result = this.index;
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1736418431381L) {
                System.out.println(elapsedTime + "");
            }
            return (int)result;
        }
    }
}
