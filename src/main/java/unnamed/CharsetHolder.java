package unnamed;

import com.bumptech.glide.load.Key;

import java.nio.charset.Charset;

/** The charset of the transformations' cache keys (Glide's). */
public final class CharsetHolder {
    public static final Charset CHARSET = Key.CHARSET;

    private CharsetHolder() {
    }
}
