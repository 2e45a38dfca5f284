/*
 * Builds the audio extractor list for this factory: createExtractors hands the request to
 * ExtractorsFactoryDefaults with this instance, and createFlacExtractors supplies its array from
 * FlacExtractor.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;

import java.util.Map;

public final class FlacExtractorFactory implements ExtractorsFactory {

  /**
   * Shared stateless instance that callers can reuse instead of constructing new factories.
   */
  public static final FlacExtractorFactory instance = new FlacExtractorFactory();

  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    return ExtractorsFactoryDefaults.createExtractors(this, uri, responseHeaders);
  }

  @Override
  public final Extractor[] createFlacExtractors() {
    return FlacExtractor.畅转想转();
  }

}
