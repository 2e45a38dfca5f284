package unnamed;

/** Bound to a WorldBridge slot (WorldBridge.bind); tells whether the item at an index is shown. */
public interface Bindable {
    boolean shouldShowItem(int index);
}
