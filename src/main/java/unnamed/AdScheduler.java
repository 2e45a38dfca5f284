package unnamed;

public class AdScheduler {

}
