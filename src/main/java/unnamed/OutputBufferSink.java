package unnamed;

public interface OutputBufferSink {
    void setOutputBuffer(FrameOutputBuffer outputBuffer);
}
