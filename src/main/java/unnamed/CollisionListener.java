/*
 * Routes physics collision callbacks: collide passes a manifold and both transforms to the shared
 * CollisionSystem, and collideWith hands two contacts to the base class.
 */
package unnamed;

import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Transform;

public class CollisionListener extends BaseCollisionListener {
  public CollisionListener(final WorldContext context) {
    super(context);
  }

  @Override
  public void collide(final Manifold manifold,
                      final Transform transformA,
                      final Transform transformB) {
    // The shapes come from the inherited shapeA and shapeB; a shape of any other type makes these
    // casts throw ClassCastException.
    CollisionSystem.getInstance()
            .collide(manifold,
            (BodyFixture) shapeA.getShape(),
            transformA,
            (Body) shapeB.getShape(),
            transformB);
  }

  public void collideWith(final Contact contact1, final Contact contact2) {
    super.collideContacts(contact1, 0, contact2, 0);
  }
}
