package unnamed;

public class FallbackWaterfall {

}
