package unnamed;

public class StatDbManager {
    public static Object getDatabase() { return null; }
    public static Object getStatDao() { return null; }
}
