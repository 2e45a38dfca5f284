/*
 * An AdRequest whose constructor takes one string and ignores it.
 */
package unnamed;

public class FallbackAdapter extends AdRequest {
    public FallbackAdapter(String p0) {
    }
}
