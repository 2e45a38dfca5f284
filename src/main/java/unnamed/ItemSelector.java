package unnamed;

/** Asked by ListItemFilter whether the Contact of a found proxy is taken. */
public interface ItemSelector {
    boolean isSelected(Contact contact);
}
