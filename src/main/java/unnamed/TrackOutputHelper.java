package unnamed;

import com.google.android.exoplayer2.extractor.TrackOutput;

import java.io.IOException;

public final class TrackOutputHelper {

    public static int sampleDataFromInput(TrackOutput trackOutput, InputData inputData, int pendingBytes, boolean b) throws IOException {
        return trackOutput.sampleData(inputData, pendingBytes, b, 0);
    }

    public static void appendSample(TrackOutput trackOutput, ByteReader source, int lenReaded) {
        trackOutput.sampleData(source, lenReaded, 0);
    }
}
