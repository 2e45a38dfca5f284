package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * The view an ad is shown in: callers hand it the frame of their layout (under any of the names
 * below) and the ad machinery reads it back.
 */
public class AdContainer {
    private ViewGroup container;

    public void setContainer(ViewGroup container) { this.container = container; }
    public void setAdRoot(ViewGroup root) { setContainer(root); }
    public void setRootView(ViewGroup root) { setContainer(root); }
    public void setFrame(ViewGroup frame) { setContainer(frame); }
    public void bindTo(ViewGroup view) { setContainer(view); }
    public void bind(ViewGroup view) { setContainer(view); }
    public void bindContainer(ViewGroup view) { setContainer(view); }
    public void attach(ViewGroup view) { setContainer(view); }
    public void addView(ViewGroup view) { setContainer(view); }

    public ViewGroup getContainer() { return container; }
    public ViewGroup getViewGroup() { return container; }
    public ViewGroup getContainerView() { return container; }
    public ViewGroup getView() { return container; }

    /** The container view's id as a key for the logs ("-1" without a view). */
    public String getContainerId() { return String.valueOf(container == null ? View.NO_ID : container.getId()); }
    public String getContainerKey() { return getContainerId(); }
    /** Whether the splash may leave its small floating view (no host turns it on here). */
    public boolean isClickEyeEnabled() { return false; }
    private String adId;
    private String adUnitId;
    private String currentId;
    private JSONObject extra;
    private String sinkKey;
    private Object source;
    private boolean active;
    private boolean attached;
    private boolean done;
    private boolean enabled;
    public AdContainer copy() {
        AdContainer c = new AdContainer();
        c.container = container;
        c.adId = adId;
        c.adUnitId = adUnitId;
        c.currentId = currentId;
        c.extra = extra;
        c.sinkKey = sinkKey;
        c.source = source;
        c.active = active;
        c.attached = attached;
        c.done = done;
        c.enabled = enabled;
        return c;
    }
    /** The container's size for the stats ("width x height"), null without one. */
    public String getContainerStats() { return container == null ? null : container.getWidth() + "x" + container.getHeight(); }
    public String getAdId() { return adId; }
    public String getAdUnitId() { return adUnitId; }
    public String getCurrentId() { return currentId; }
    public JSONObject getExtra() { return extra; }
    public String getSinkKey() { return sinkKey; }
    public Object getSource() { return source; }
    public boolean isActive() { return active; }
    public boolean isAttached() { return attached; }
    public boolean isDone() { return done; }
    public boolean isEnabled() { return enabled; }

    /** Makes the view for a native ad of one style (the caller returns null for the styles it leaves to the SDK). */
    public interface ViewFactory {
        Object create(int styleId, Context context, ViewGroup parent, Object ad);
    }
    private ViewFactory factory;
    public void setFactory(ViewFactory factory) { this.factory = factory; }
    public ViewFactory getFactory() { return factory; }
    public void attachTo(ViewGroup parent) { setContainer(parent); }
}
