/*
 * Declares the operations a world helper exposes around jbox2d Vec2 positions. These are setting a
 * mode, listener and callback; indexed access to DataBuffer entries and values; slot lookup and
 * range checks; binding and attaching; and capacity and position updates.
 */
package unnamed;

import org.jbox2d.common.Vec2;

public interface WorldBridge {

    public static final int NO_VALUE = -1;

    void setMode(int camera);

    void setListener(WorldListener worldListener);

    DataBuffer getEntry(int index);

    void attach(BodyTarget frogEntity, Anchor particle);

    float getScale();

    void setCallback(Callback2 call);

    int getCount();

    int findSlot(DataBuffer data, Object contacts);

    boolean isInRange(int contactIndex, int i);

    void bind(Bindable bindable, DataBuffer d);

    Object getValue(int contactIndex);

    int size();

    void setCapacity(int at);

    void setPosition(int at, DataBuffer ethTmpPosition, Vec2 position);

    int getIndex();

}
