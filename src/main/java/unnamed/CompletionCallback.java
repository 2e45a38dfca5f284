/*
 * Completion callback taking a flag and a message; its default does nothing.
 */
package unnamed;

public class CompletionCallback {
    public void onComplete(boolean p0, String p1) {}
}
