/*
 * Both creation methods defer to ExtractorsUtil. The URI form also passes this factory along with
 * the uri and the map, while the no-argument form passes nothing.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.Map;

/**
 * Shared {@link ExtractorArrayFactory} instance whose methods forward to {@link ExtractorsUtil}.
 */
public final class SingletonExtractorArrayFactory implements ExtractorArrayFactory {

    /**
     * Holds no state, so callers can share this one instance.
     */
    public static final SingletonExtractorArrayFactory INSTANCE = new SingletonExtractorArrayFactory();

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsUtil.createExtractors(this, uri, map);
    }

    @Override
    public final Extractor[] createExtractors() {
        return ExtractorsUtil.createExtractors();
    }
}
