/*
 * The HTTP library parses each body into a JSONObject through convertResponse, then calls
 * onSuccess or onError. Both paths funnel into onResult, which subclasses override to forward
 * chosen fields to a result handler; subclasses without an override only log.
 */
package sdk.core;

import com.ys.soul.callback.Callback;
import com.ys.soul.model.Response;
import com.ys.soul.request.base.Request;

import org.json.JSONObject;

import sdk.util.SdkLog;

/** Base of the server callbacks: reads {"code","msg","result"}; a failed call is code -1, its error the msg. */
public abstract class SdkCallback implements Callback<Object> {
    public SdkManager manager;

    public SdkCallback(SdkManager manager) {
        this.manager = manager;
    }

    /** Logs the outcome; callbacks with a handler pass it on. */
    public void onResult(int code, String msg, JSONObject result) {
        SdkLog.d(getClass().getSimpleName() + ": " + code + " " + msg + " " + result);
    }

    @Override
    public Object convertResponse(okhttp3.Response response) throws Throwable {
        return new JSONObject(response.body().string());
    }

    @Override
    public void onSuccess(Response<Object> response) {
        JSONObject json = (JSONObject) response.body;
        JSONObject result = json.optJSONObject("result");
        // A missing "code" becomes -1, a missing "msg" "", and a missing or non-object "result" an
        // empty object, so overrides can call optString without null checks.
        onResult(json.optInt("code", -1), json.optString("msg"), result == null ? new JSONObject() : result);
    }

    @Override
    public void onError(Response<Object> response) {
        // A network failure shares code -1 with an answer lacking "code"; its message is the
        // exception's text, or "null" when none is set.
        onResult(-1, String.valueOf(response.exception), new JSONObject());
    }

    @Override
    public void onStart(Request<Object, ? extends Request> request) {
    }

    @Override
    public void onFinish() {
    }
}
