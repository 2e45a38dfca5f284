package unnamed;

public class BatchLoadScheduler {

}
