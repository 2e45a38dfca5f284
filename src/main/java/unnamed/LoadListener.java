package unnamed;

public class LoadListener {
    public void onEvent(LoaderHolder p0) {}
}
