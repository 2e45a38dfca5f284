package unnamed;

/** Turns a bidding task id into the token the win/loss report carries. */
public final class AdSourceMapper {
    private AdSourceMapper() {
    }

    public static String toToken(Object taskId) { return taskId == null ? "" : String.valueOf(taskId); }
}
