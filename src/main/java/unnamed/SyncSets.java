/*
 * Keeps two process-wide sets, one of strings and one of ints, that callers add to and query from
 * any thread. Each operation locks only the set it touches, so string calls and int calls never
 * wait on each other. No member removes entries, so both sets only grow while the class is loaded.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class SyncSets {
    /**
     * HashSet is not thread-safe, so every read and write goes through synchronized on the set
     * itself; a null string is accepted and can be found again.
     */
    private static final Set<String> stringSet = new HashSet<>();
    private static final Set<Integer> intSet = new HashSet<>();

    public static void addString(String value) {
        long start = System.currentTimeMillis();
        synchronized (stringSet) {
            stringSet.add(value);
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1736418431181L) {
            System.out.println(cost + "ms)");
        }
    }

    public static boolean containsString(String value) {
        long start = System.currentTimeMillis();
        boolean result;
        synchronized (stringSet) {
            result = stringSet.contains(value);
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1736418431181L) {
            System.out.println(cost + "ms)");
        }
        return result;
    }

    public static void addInt(int value) {
        long start = System.currentTimeMillis();
        synchronized (intSet) {
            // The int is boxed to Integer, and containsInt matches by equals, so equal values are
            // found whatever their boxed identity.
            intSet.add(value);
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1736418431181L) {
            System.out.println(cost + "ms)");
        }
    }

    public static boolean containsInt(int value) {
        long start = System.currentTimeMillis();
        boolean result;
        synchronized (intSet) {
            result = intSet.contains(value);
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1736418431181L) {
            System.out.println(cost + "ms)");
        }
        return result;
    }
}
