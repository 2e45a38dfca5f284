/*
 * Supplies extractor sets through a shared singleton: the no-argument call returns the defaults,
 * while the URI and header variant hands this factory to a helper.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.Map;

public final class DefaultExtractorsFactory2 implements ExtractorsFactory {

    public static final DefaultExtractorsFactory2 INSTANCE = new DefaultExtractorsFactory2();

    @Override
    public Extractor[] createExtractors() {
        return ExtractorsDefaults.createExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        return ExtractorsUtil.createExtractors(this, uri, responseHeaders);
    }

}
