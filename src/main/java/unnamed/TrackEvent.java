package unnamed;

public class TrackEvent {
    public Object category;  // TODO type
    public Object message;  // TODO type
}
