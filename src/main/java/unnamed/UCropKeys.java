/*
 * String keys for values passed to and from an image-cropping screen: output location, aspect
 * ratio, image size, crop offsets and custom extra data.
 */
package unnamed;

public class UCropKeys {
    public static final String OUTPUT_URI_KEY = "com.yalantis.ucrop.OutputUri";
    public static final String OUTPUT_PATH_KEY = "outPutPath";
    public static final String ASPECT_RATIO_KEY = "aspectRatio";
    public static final String IMAGE_WIDTH_KEY = "imageWidth";
    public static final String IMAGE_HEIGHT_KEY = "imageHeight";
    public static final String OFFSET_X_KEY = "offsetX";
    public static final String OFFSET_Y_KEY = "offsetY";
    public static final String CUSTOM_EXTRA_DATA_KEY = "customExtraData";
}
