package unnamed;

public class LoaderCallback {

}
