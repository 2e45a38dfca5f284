/*
 * Forwards jbox2d contact events: preSolve runs the pool's collision routine on both inherited
 * fixtures' shapes cast to Body, and processContactPair initialises the contact through the base
 * class with child indices 0.
 */
package unnamed;

import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Transform;

public class ContactSolverAdapter extends BaseCollisionListener {
    public ContactSolverAdapter(WorldContext context) {
        super(context);
    }

    @Override
    public void preSolve(Manifold manifold,Transform transformA,Transform transformB){
        // fixtureA, fixtureB and pool are inherited from BaseCollisionListener, so the base init
        // must already have set them before preSolve runs.
        pool.getCollision().collide(
                manifold,
                (Body) fixtureA.getShape(),transformA,
                (Body) fixtureB.getShape(),transformB);
    }

    public void processContactPair(Contact contact, Contact sensor) {
        super.init(contact,0,sensor,0);
    }
}
