package unnamed;

public class AdEvent2 {
    public Object price;  // TODO type
    public Object source;  // TODO type
    public AdEvent2(String p0) {
    }
}
