package unnamed;

public class ErrorInfo {
    public Object key;  // TODO type
    public Object message;  // TODO type
    public Object rawJson;  // TODO type
    public Object source;  // TODO type
    public Object tag;  // TODO type
    public ErrorInfo() {
    }
    public ErrorInfo(int p0, Object p1) {
    }
    public ErrorInfo(int p0, String p1) {
    }
    public static ErrorInfo from(Object p0) { return null; }
    public int getCode() { return 0; }
    public String getMessage() { return null; }
}
