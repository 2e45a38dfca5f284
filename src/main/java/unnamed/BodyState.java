/*
 * Holds a body's position and rotation at one moment, copied by value from another state.
 */
package unnamed;

import org.jbox2d.common.Vec2;

/**
 * 物体状态记录类，用于存储物体在某一时刻的状态
 */
public class BodyState {
    /**
     * Final, so copyFrom overwrites its components in place.
     */
    public final Vec2 position = new Vec2();
    public float rotation = 0.0f;

    /**
     * 从另一个状态复制数据
     */
    public void copyFrom(BodyState other) {
        position.set(other.position);
        rotation = other.rotation;
    }
}
