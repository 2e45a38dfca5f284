/*
 * Shows an item only if the filter selects the helper of the ParseState at that index.
 */
package unnamed;

public class ListItemFilter implements Bindable {
    public WorldBridge adapter;
    public ItemSelector filter;
    @Override
    public boolean shouldShowItem(int index) {
        ParseState state = (ParseState) adapter.getValue(index);
        return filter.isSelected(state.helper);
    }
}
