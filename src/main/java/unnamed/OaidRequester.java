package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yao.guang.base.utils.MiitHelper;

/** Asks the device's OAID of the MIIT OAID SDK (with the app's SDK key) and hands the answer to the callback. */
public class OaidRequester {
    private final Callback callback;

    public interface Callback {
        void onSuccess(@NonNull String oaid);

        void onFailure(int code);
    }

    public OaidRequester(Callback callback) {
        this.callback = callback;
    }

    public void request(Context context, String sdkKey) {
        new MiitHelper(new MiitHelper.Callback() {
            @Override
            public void onSuccess(String oaid) {
                callback.onSuccess(oaid);
            }

            @Override
            public void onFailure(int errorCode) {
                callback.onFailure(errorCode);
            }
        }).start(context);
    }
}
