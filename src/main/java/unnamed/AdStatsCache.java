package unnamed;

public class AdStatsCache {

}
