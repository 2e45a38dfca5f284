package unnamed;

import android.content.Context;

public class OaidRequester {
    public OaidRequester(Object p0) {
    }
    public static void Callback() {}
    public void request(Context p0, String p1) {}
}
