/*
 * Declares an HTTP connection: adding request headers, setting the method and If-Modified-Since,
 * executing the request, reading the response code, headers, single header fields and body stream,
 * and disconnecting.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

public interface HttpConnection {

    int STATUS_SUCCESS = 0;

    int STATUS_FAILURE = 1;

    void addHeader(String name, String value);

    void execute() throws IOException;

    InputStream getInputStream() throws IOException;

    int getResponseCode() throws IOException;

    String getResponseHeaderField(String name);

    boolean setIfModifiedSince(String header, long value);

    Map<String, List<String>> getRequestProperties();

    boolean setRequestMethod(String method) throws ProtocolException;

    void disconnect();

    Map<String, List<String>> getResponseHeaders();
}
