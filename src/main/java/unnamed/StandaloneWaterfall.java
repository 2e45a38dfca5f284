package unnamed;

public class StandaloneWaterfall {

}
