package unnamed;

import com.android.volley.Request;
import org.json.JSONObject;

public class BaseRequest {
    public BaseRequest build() { return null; }
    public BaseRequest build4() { return null; }
    public BaseRequest buildGeneric() { return null; }
    public Request<?> buildRequest(String p0, JSONObject p1) { return null; }
    public Request<?> createRequest(String p0, JSONObject p1) { return null; }
    public void dispatch() {}
    public void execute() {}
}
