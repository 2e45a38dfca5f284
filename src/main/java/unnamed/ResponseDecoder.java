/*
 * Inflates a whole gzip byte array in memory and returns it as UTF-8 text.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/** Reads a gzip-compressed answer body (the requests gzip their bodies with FileUtils3.gzipCompress). */
public final class ResponseDecoder {
    private ResponseDecoder() {
    }

    /**
     * Throws an IOException when data is not gzip or ends early.
     */
    public static String decode(byte[] data) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until the end of the stream; the try block closes the gzip
            // stream even when reading throws.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            // Decoding only after all bytes are gathered keeps multi-byte UTF-8 characters that
            // span two chunks intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
