package unnamed;

public class ConcurrentLoadScheduler {

}
