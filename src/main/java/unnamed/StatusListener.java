/*
 * Callback receiving one int status per call, its meaning set elsewhere.
 */
package unnamed;

public interface StatusListener {
    void onStatus(int status);
}
