/*
 * Sends a request through RequestSender and turns the JSON reply into ApiCallback success or
 * failure calls. Each reply must carry an integer code and a string message. Codes 0 and -3 count
 * as success and pass the message on, -4 fails with the code "-4", and other codes fail with an
 * empty code. Parse errors and transport failures both end in onFailed with an empty code and a
 * fixed network-error message. The extra-list path keeps its callback in an instance field and
 * reports -5 separately.
 */
package com.selrora.comm.folkcamjy.social;

import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.net.HttpClient;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CodedRequest extends HttpClient<String> {
    /**
     * Read when a reply arrives, not when the request is made, so a second sendRequestWithExtra
     * call on the same instance sends the replies of earlier pending calls to the newer callback.
     */
    private ApiCallback<String> extendedCallback;

    public void sendRequest(String url, String loginPath, Object tag,
                            final ApiCallback<String> callback) throws Exception {
        RequestSender sender = new RequestSender();
        sender.sendHimRequest(url, loginPath, tag);
        // This listener uses the callback argument itself, so concurrent sendRequest calls on one
        // instance keep their own callbacks.
        sender.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String body) {
                try {
                    JSONObject obj = new JSONObject(body);
                    // Both code and message must be present, and a missing message throws
                    // JSONException and is reported as a network error even when code is 0.
                    int code = obj.getInt("code");
                    String message = obj.getString("message");
                    // Example: a reply with code -4 and message m gives onFailed("-4", m), while
                    // code 7 gives onFailed("", m).
                    if (code == 0) {
                        callback.onSuccess(message);
                    } else if (code == -3) {
                        callback.onSuccess(message);
                    } else if (code == -4) {
                        callback.onFailed("-4", message);
                    } else {
                        callback.onFailed("", message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailed("", "网络异常");
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                callback.onFailed("", "网络异常");
            }
        });
    }

    public void sendRequestWithDefault(String url, String loginPath, Object tag,
                                       final ApiCallback<String> callback) throws Exception {
        // An empty extra list is the only difference from calling sendRequestWithExtra directly.
        sendRequestWithExtra(url, loginPath, "", tag, callback);
    }

    public void sendRequestWithExtra(String url, String loginPath, String extraList, Object tag,
                                       final ApiCallback<String> callback) throws Exception {
        extendedCallback = callback;
        RequestSender sender = new RequestSender();
        sender.sendPostRequest(url, loginPath, extraList, tag);
        sender.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String body) {
                try {
                    JSONObject obj = new JSONObject(body);
                    int code = obj.getInt("code");
                    String message = obj.getString("message");
                    // Parsed replies are dropped when no callback is set.
                    if (extendedCallback != null) {
                        if (code == 0) {
                            extendedCallback.onSuccess(message);
                        } else if (code == -3) {
                            extendedCallback.onSuccess(message);
                        } else if (code == -4) {
                            extendedCallback.onFailed("-4", message);
                        } else {
                            if (code == -5) {
                                // the whole response body is handed on for this code
                                extendedCallback.onFailed("-5", body);
                            } else {
                                extendedCallback.onFailed("", message);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    extendedCallback.onFailed("", "网络异常");
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                extendedCallback.onFailed("", "网络异常");
            }
        });
    }
}
