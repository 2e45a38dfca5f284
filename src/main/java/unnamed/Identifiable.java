package unnamed;

/**
 * Exposes a uid and a {@link Record} view of the object.
 */
public interface Identifiable {
    Object getUid();

    Record toRecord();
}
