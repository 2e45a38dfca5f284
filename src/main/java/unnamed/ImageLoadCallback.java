package unnamed;

public class ImageLoadCallback {

}
