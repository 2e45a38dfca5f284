/*
 * Callback notified as bodies are visited and as the traversal depth changes.
 */
package unnamed;

public interface ValueListener {

  void onBodyVisited(BodyVisitor visitor);

  void onDepthChanged(int newDepth);
}
