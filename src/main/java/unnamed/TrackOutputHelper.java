/*
 * Static wrappers that forward sample bytes to an ExoPlayer TrackOutput, both writing to sample
 * data part 0.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.extractor.TrackOutput;

import java.io.IOException;

public final class TrackOutputHelper {

    /**
     * Returns the byte count that sampleData reports, or C.RESULT_END_OF_INPUT when b is true and
     * the input has ended.
     */
    public static int sampleDataFromInput(TrackOutput trackOutput, DataReader inputData, int pendingBytes, boolean b) throws IOException {
        return trackOutput.sampleData(inputData, pendingBytes, b, 0);
    }

    public static void appendSample(TrackOutput trackOutput, ParsableByteArray source, int lenReaded) {
        trackOutput.sampleData(source, lenReaded, 0);
    }
}
