/*
 * Base renderer whose bindItem does nothing until a subclass overrides it.
 */
package unnamed;

public class BaseRender {
    public void bindItem(BaseAdController<?> p0) {}
}
