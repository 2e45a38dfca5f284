package unnamed;

/**
 * Switches the SDK reads at run time (from its remote config). Their server can't be had here,
 * so they are off.
 */
public final class RuntimeFlags {
    private RuntimeFlags() {
    }

    public static boolean isEnabled() { return false; }

    /** The config-result options. */
    public static final class Options {
        private Options() {
        }

        public static boolean isEnabled() { return false; }
    }
}
