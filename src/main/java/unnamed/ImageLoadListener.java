package unnamed;

/** The banner renderer's image listener (an ImageLoadCallback). */
public interface ImageLoadListener extends ImageLoadCallback {
}
