/*
 * Computes a contact manifold in two steps: the world's contact solver fills a reused buffer from
 * the inherited contact, then the manifold solver writes the result from that buffer, both
 * transforms and the held fixture's shape.
 */
package unnamed;

import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Transform;

public class ContactCollider extends BaseCollisionListener {

  private final ManifoldBuffer manifoldBuffer = new ManifoldBuffer();

  public ContactCollider(WorldContext world) {
    super(world);
  }

  @Override
  public void collide(Manifold result, Transform xfA, Transform xfB) {
    // The cast throws ClassCastException if the world holds any other solver type.
    ContactSolver contactSolver = (ContactSolver) world.getSolver();

    contactSolver.solve(manifoldBuffer, contact);
    collisionSolver.getManifoldSolver()
        .collideManifold(result, manifoldBuffer, xfA,
            (FixtureShape) fixtureHolder.getFixture(), xfB);
  }

  @Override
  public void bindFixturePair(Contact contact, int childA, Contact buffer, int childB) {
    super.bindFixturePair(contact, childA, buffer, childB);
  }
}
