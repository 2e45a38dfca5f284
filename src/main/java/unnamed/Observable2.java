package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;

import org.json.JSONObject;

import okhttp3.ResponseBody;

/**
 * Builds the ad SDK's plain URL requests (the bid win/loss and show/click notices of CsjBidAdLoader,
 * BiddingRewardVideoAd, KsRewardBiddingAd): a GET of the URL whose answer is handed on as text.
 */
public class Observable2 extends JsonRequest3.RequestBuilder<String, Observable2> {
    public Observable2(Context context) {
        super(context, null);
        setMethod(Request.Method.GET);
    }

    public static Observable2 create(Application application) { return new Observable2(application); }
    public static Observable2 newRequest(Application application) { return create(application); }
    public static Observable2 of(Application application) { return create(application); }

    @Override
    public BaseRequest build() {
        return new JsonRequest3<String>(this) {
            @Override
            public void parseResponse(@NonNull ResponseBody responseBody, JSONObject requestBodyJson,
                                      NetCallbacks.SuccessListener<String> successListener,
                                      NetCallbacks.ConfigListener errorListener) throws Throwable {
                String text = responseBody.string();
                if (successListener != null) TaskRunner.runOnMainThread(() -> successListener.onResponse(text));
            }
        };
    }
}
