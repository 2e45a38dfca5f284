/*
 * onResult accepts a flag and a message and does nothing unless overridden.
 */
package unnamed;

public class AdCallback3 {
    public void onResult(boolean p0, String p1) {}
}
