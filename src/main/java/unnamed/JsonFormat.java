package unnamed;

import com.google.protobuf.Message;

/** protobuf-java-format's JsonFormat with the static printToString the SDK calls (1.4 made it an instance method). */
public final class JsonFormat {
    private JsonFormat() {
    }

    public static String printToString(Message message) {
        return new com.googlecode.protobuf.format.JsonFormat().printToString(message);
    }
}
