package unnamed;

public class AdDisplaySettings {
    public static void ResultCallback() {}
}
