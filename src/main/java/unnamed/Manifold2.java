/*
 * Mutable contact and shape data in public fields, with a points array whose length is JBox2D's
 * Settings.maxManifoldPoints.
 */
package unnamed;

import org.jbox2d.common.Settings;
import org.jbox2d.common.Mat22;
import org.jbox2d.common.Vec2;

public class Manifold2 {
    
    public static class ManifoldPoint {
        public final Vec2 localPoint = new Vec2();
        public float normalImpulse;
        public float tangentImpulse;
        public float separation;
        public final Vec2 anchor = new Vec2();
        public float key;
        public float id;
    }
    public float friction;
    public float restitution;
    public int pointCount;
    public float mass;
    public float inertia;
    public float density;
    public float radius;
    public float angle;
    public int typeId;
    public int flags;
    public final Vec2 localPoint = new Vec2();
    public final Mat22 transform = new Mat22();
    public final Mat22 rotation = new Mat22();
    public int maxPoints;
    public Manifold2.ManifoldPoint[] points;
    public Manifold2() {
        // Every slot is filled with a ManifoldPoint up front, so callers write into existing
        // objects and never meet a null entry.
        this.points = new Manifold2.ManifoldPoint[Settings.maxManifoldPoints];
        for (int i = 0; i < points.length; i++) {
            points[i] = new Manifold2.ManifoldPoint();
        }
    }
}
