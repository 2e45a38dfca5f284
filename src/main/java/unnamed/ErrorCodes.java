/*
 * Three integer state codes, shared as interface constants.
 */
package unnamed;

public interface ErrorCodes {
    int STATE_PAUSED = 0x2777; // 10103
    int STATE_CONNECTING = 0x2776; // 10102
    int STATE_FAILED = 0x2791; // 10129
}
