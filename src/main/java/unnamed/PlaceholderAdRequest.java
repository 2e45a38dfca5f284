package unnamed;

/** An ad source that stands for none: AdSourceRouter maps no source type for it. */
public class PlaceholderAdRequest extends AdRequest {

}
