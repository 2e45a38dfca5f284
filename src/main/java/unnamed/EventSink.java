package unnamed;

import org.json.JSONObject;

/** Takes the stat events to send (DelayedEventSender): queues them and sends them, now or on its schedule. */
public interface EventSink {
    void enqueue(String key, JSONObject payload);

    void flush();

    void flushNow();
}
