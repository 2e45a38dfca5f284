package unnamed;

public class PlaceholderAdRequest {

}
