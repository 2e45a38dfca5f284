/*
 * Defines how an Extractor2 is made for a stream from its uri, format, optional caption formats,
 * timestamp adjuster, response headers, input and options; DEFAULT is a shared
 * DefaultExtractorFactory.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface ExtractorFactory {

  ExtractorFactory DEFAULT = new DefaultExtractorFactory();

  Extractor2 createExtractor(Uri uri, Format format, @Nullable List<Format> muxedCaptionFormats,
                             TimestampAdjuster timestampAdjuster, Map<String, List<String>> responseHeaders,
                             ExtractorInputStream dataReader, ExtractorOptions extractorOptions) throws IOException;
}
