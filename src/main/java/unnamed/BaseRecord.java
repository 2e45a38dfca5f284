package unnamed;

/**
 * Base of the record-like classes (AdPositionConfig): it holds no state of its own, so its part of
 * equals/hashCode only asks that the other object is a record too. It is an AdInfo2, so
 * AdPositionConfig can be passed where one is asked for.
 */
public abstract class BaseRecord implements AdInfo2 {

    @Override
    public boolean equals(Object o) {
        return o instanceof BaseRecord;
    }

    @Override
    public int hashCode() {
        return 1;
    }
}
