package unnamed;

public class AdRequestTracker {

}
