package unnamed;

import android.content.Context;

/** Opens a page described by a JSON launch string; answers whether it took the string. */
public abstract class BaseUrlHandler {
    public abstract boolean launchFromJson(Context context, String jsonArgs);
}
