package unnamed;

public class LoaderQueue {
    public Object head;  // TODO type
    public Object selected;  // TODO type
}
