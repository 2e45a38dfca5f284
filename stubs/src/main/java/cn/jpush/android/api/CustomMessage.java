// Stand-in for the JPush SDK, which can't be had here: only the members the app calls.
package cn.jpush.android.api;

/** A pushed custom (in-app) message. */
public class CustomMessage {
    public String messageId;
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', message='" + message + "', extra='" + extra + "'}";
    }
}
