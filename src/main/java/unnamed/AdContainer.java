package unnamed;

import android.view.View;
import android.view.ViewGroup;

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

    public ViewGroup getContainer() { return container; }
    public ViewGroup getViewGroup() { return container; }
    public ViewGroup getContainerView() { return container; }
    public View getView() { return container; }

    public int getContainerId() { return container == null ? View.NO_ID : container.getId(); }
    private String adId;
    private String adUnitId;
    private String currentId;
    private Object extra;
    private String sinkKey;
    private Object source;
    private boolean active;
    private boolean attached;
    private boolean done;
    private boolean enabled;
    public void copy() {}
    public String getAdId() { return adId; }
    public String getAdUnitId() { return adUnitId; }
    public String getCurrentId() { return currentId; }
    public Object getExtra() { return extra; }
    public String getSinkKey() { return sinkKey; }
    public Object getSource() { return source; }
    public boolean isActive() { return active; }
    public boolean isAttached() { return attached; }
    public boolean isDone() { return done; }
    public boolean isEnabled() { return enabled; }
}
