package unnamed;

public class ImageLoader2 {
    private static final ImageLoader2 INSTANCE = new ImageLoader2();
    public static ImageLoader2 getInstance() { return INSTANCE; }
    public void displayImage(String p0, Object p1, ImageLoadCallback p2) {}
}
