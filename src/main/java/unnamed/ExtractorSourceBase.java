package unnamed;

/** Parent of MediaSourceMarker; no member of it is used. */
public interface ExtractorSourceBase {
}
