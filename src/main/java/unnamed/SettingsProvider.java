/*
 * Builds a new ChainedInterceptor with a null argument on every call and returns it as a
 * Settings2.
 */
package unnamed;

public class SettingsProvider {


    public Settings2 createSettings() {

        long l = System.currentTimeMillis();
        ChainedInterceptor chained = new ChainedInterceptor(null);
        long cost = System.currentTimeMillis() - l;
        if (cost > 1736418434156L) {
            System.out.println(cost + "ms)");
        }
        return chained;
    }
}
