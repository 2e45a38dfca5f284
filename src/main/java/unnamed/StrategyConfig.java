package unnamed;

public class StrategyConfig {

    /** One strategy entry: the id AdPositionController.applyStrategy records. */
    public static class Item {
        public String strategyId;
    }
}
