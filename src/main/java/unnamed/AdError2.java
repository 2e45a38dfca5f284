package unnamed;

/** An ad error: a code (negative or 5xx for the ad machinery's own failures) and a message. */
public class AdError2 {
    public int code;
    public String message;

    public AdError2() {
    }

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }
    public int getErrorCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public String getErrorMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    @Override
    public String toString() { return code + " " + message; }
    private String tag;
    public String getTag() { return tag; }
}
