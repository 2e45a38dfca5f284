package unnamed;

public class LoaderHolder {
    public LoaderHolder(Object p0) {
    }
    public LoaderHolder(AdInfo2 p0, int p1, int p2) {
    }
}
