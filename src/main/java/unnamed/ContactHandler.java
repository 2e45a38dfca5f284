/*
 * Routes a contact solve to the world's collider: the first participant's solver data is loaded
 * into a reused buffer, then collided against the second participant's shape to fill the manifold.
 */
package unnamed;

import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Transform;

public class ContactHandler extends BaseCollisionListener {
    /**
     * Shared by every call, so fillBuffer must refill it before collide reads it.
     */
    private final ManifoldBuffer contactBuffer = new ManifoldBuffer();

    public ContactHandler(WorldContext worldContext) {
        super(worldContext);
    }

    @Override
    public void solveContact(Manifold manifold, Transform transformA, Transform transformB) {
        ((ContactSolver) contactA.getData()).fillBuffer(contactBuffer, indexA);
        worldContext.getCollider().collide(manifold, contactBuffer, transformA,
                (CollisionShape) contactB.getData(), transformB);
    }

    @Override
    public void processPair(Contact contact, int indexA, Contact contact2, int indexB) {
        super.processPair(contact, indexA, contact2, indexB);
    }
}
