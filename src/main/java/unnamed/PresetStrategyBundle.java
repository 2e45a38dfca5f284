package unnamed;

public class PresetStrategyBundle {
    public Object hasBytes;  // TODO type
    public Object items;  // TODO type
    public Object parsed;  // TODO type
    public static void PresetStrategyItem() {}
}
