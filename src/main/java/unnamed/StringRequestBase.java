package unnamed;

import com.android.volley.Request;

import java.nio.charset.StandardCharsets;

/** A Volley request that posts a string body and hands the string answer to its listener (like Volley's StringRequest); raw, as its subclass delivers Object. */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class StringRequestBase extends Request {
    private final String body;
    private final NetCallbacks.SuccessListener<String> listener;

    public StringRequestBase(int method, String url, String body, NetCallbacks.SuccessListener<String> listener,
                             NetCallbacks.ConfigListener errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.listener = listener;
    }

    @Override
    protected void deliverResponse(Object response) {
        if (listener != null) listener.onResponse((String) response);
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
