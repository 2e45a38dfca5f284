/*
 * Abstract base for collision shapes: it fixes the ShapeType at construction, keeps a mutable
 * radius, and leaves cloning, point and overlap tests, raycasts, bounds and mass computation to
 * subclasses.
 */
package unnamed;

import org.jbox2d.collision.shapes.ShapeType;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

public abstract class PhysicsShape {
    /**
     * Final and set only by the constructor, so a shape's kind never changes after creation.
     */
    public final ShapeType type;
    /**
     * A public field, so it can be changed both directly and through setRadius.
     */
    public float radius;

    public PhysicsShape(final ShapeType type) {
        this.type = type;
    }

    @Override
    public abstract PhysicsShape clone();

    public abstract int getChildCount();

    public abstract boolean testPoint(Transform xf, Vec2 p);

    /**
     * Takes a childIndex, so a shape with several children is raycast one child at a time, with
     * the index below getChildCount.
     */
    public abstract float raycast(Transform xf, Vec2 point, int childIndex, Vec2 normal);

    public abstract void computeAabb(Anchor droid, Transform xf1, int childIndex);

    public abstract boolean testOverlap(BodyState bodyState,OverlapInput input, Transform xf2, int shapeIndex);

    public abstract void computeMass(BroadPhaseHost host,float density);

    public ShapeType getType() {
        return type;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(final float radius) {
        this.radius = radius;
    }
}
