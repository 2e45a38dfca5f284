/*
 * Static setters taking a SimplePlayer.Flag and a boolean; both bodies are empty.
 */
package unnamed;

public final class FlagSetter {
    public static void setEnabled(SimplePlayer.Flag flag, boolean enabled) {
    }

    public static void setVisible(SimplePlayer.Flag flag, boolean visible) {
    }
}
