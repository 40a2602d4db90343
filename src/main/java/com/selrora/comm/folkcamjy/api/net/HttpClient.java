/*
 * Sends HTTP requests through OkHttpUtils and adds FolkApplication's token and tokenCustomerId to
 * each one. Instance methods report through one ResultListener. get uses ParsedCallback, which
 * turns the body into T with Gson, while the other instance methods use StringCallback2, which
 * passes the raw text on. Both callbacks hand the body to HttpUtil.handleResponse first, and on an
 * error whose message contains 555 they clear FolkApplication.currentUser. The static async
 * methods use the caller's Callback instead.
 */
package com.selrora.comm.folkcamjy.api.net;

import android.text.TextUtils;

import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * parseBody reads T from the generic superclass, so get needs an instance created as a subclass
 * that fixes T, such as new HttpClient<Foo>() {}.
 */
public class HttpClient<T> {
    /**
     * Shared by every request of this instance. Results are dropped while it is null, so set it
     * before sending.
     */
    private ResultListener<T> listener;

    /**
     * GET请求 拼URL
     */
    public void get(String url, Object tag) throws Exception {
        // Appends with '&', so url must already carry a query string. For example, "a?x=1" becomes
        // "a?x=1&token=...&tokenCustomerId=...".
        url = url + "&token=" + FolkApplication.token + "&tokenCustomerId=" + FolkApplication.customerId;
        LogUtil.log("debug--get------" + url);
        OkHttpUtils
                .get()
                .url(url)
                .tag(tag)
                .build()
                .execute(new ParsedCallback());
    }

    /**
     * GET请求 拼URL
     */
    public void getWithParams(String url, Map<String, String> params, Object tag) throws Exception {
        // Writes the token pair into the caller's map, so params must be mutable, and the caller
        // sees the added keys afterwards. Any existing token entries are overwritten.
        params.put("token", FolkApplication.token);
        params.put("tokenCustomerId", FolkApplication.customerId);
        url = HttpUtil.buildUrl(url, params);
        LogUtil.log("Get请求 debug：" + url);
        OkHttpUtils
                .get()
                .url(url)
                .tag(tag)
                .build()
                .execute(new StringCallback2());
    }

    /**
     * POST请求 拼URL
     */
    public void postWithParams(String url, Map<String, String> params, Object tag) throws Exception {
        params.put("token", FolkApplication.token);
        params.put("tokenCustomerId", FolkApplication.customerId);
        // The parameters travel in the URL query built by HttpUtil.buildUrl, not in a form body,
        // even though this is a POST.
        url = HttpUtil.buildUrl(url, params);
        LogUtil.log("POST请求debug ：" + url);
        OkHttpUtils
                .post()
                .url(url)
                .tag(tag)
                .build()
                .execute(new StringCallback2());
    }

    /**
     * Parameters go to the builder instead of a prebuilt URL, and the result goes to the supplied
     * callback; the listener field is not involved.
     */
    public static void getAsync(String url, Map<String, String> params, Object tag, Callback callback) {
        params.put("token", FolkApplication.token);
        params.put("tokenCustomerId", FolkApplication.customerId);
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(url);
        getBuilder.params(params)
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * POST请求 不拼URL 带参数
     */
    public static void postFormAsync(String url, Map<String, String> params, Object tag, Callback callback) {
        // Same token handling as getAsync, but the parameters are sent as form fields of a POST
        // body.
        params.put("token", FolkApplication.token);
        params.put("tokenCustomerId", FolkApplication.customerId);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(url);
        postFormBuilder.params(params)
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * 上传文件
     */
    public void uploadFiles(String url, Map<String, String> params, Map<String, File> map, Object tag) {
        params.put("token", FolkApplication.token);
        params.put("tokenCustomerId", FolkApplication.customerId);
        url = HttpUtil.buildUrl(url, params);
        LogUtil.log("POST_FILE请求 ：" + url);
        PostFormBuilder builder = OkHttpUtils.post()
                .url(url)
                .tag(tag);
        builder.files("files", map);
        // Overrides the timeouts for this upload only: 10 s to connect and write, 15 s to read.
        builder.build()
                .connTimeOut(10000)
                .writeTimeOut(10000)
                .readTimeOut(15000)
                .execute(new StringCallback2());
    }


    /**
     * Deserializes str into the first type argument of this object's generic superclass. On a
     * plain HttpClient that superclass is not parameterized, and the cast throws
     * ClassCastException.
     */
    public T parseBody(String str) {
        Gson gson = new Gson();
        Type typeClass = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T result = gson.fromJson(str, typeClass);
        return result;
    }


    public void setListener(ResultListener<T> resultListener) {
        this.listener = resultListener;
    }

    public interface ResultListener<T> {
        void onSuccess2(T body);

        void onFailure(Call call, Exception e);
    }

    class StringCallback2 extends Callback<T> {

        @Override
        public T parseNetworkResponse(Response response, int i) throws Exception {
            LogUtil.log("response.code() = " + response.code());
            // OkHttp's body().string() reads and closes the body, so the text is read once here
            // and reused for handleResponse and the result.
            String body = response.body().string();
            HttpUtil.handleResponse(body);
            // The value stays a String at runtime, so listeners of these methods receive the raw
            // text whatever T is.
            T beanData = (T) body;
            return beanData;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            LogUtil.log(e.getMessage() + "-----");
            if (listener != null)
                listener.onFailure(call, e);
            if (e != null && e.getMessage() != null && !TextUtils.isEmpty(e.getMessage().toString())) {
                if (e.getMessage().toString().contains("555")) {
                    FolkApplication.currentUser = null;
                }
            }
        }

        @Override
        public void onResponse(T body, int id) {
            if (listener != null)
                listener.onSuccess2(body);
        }
    }

    class ParsedCallback extends Callback<T> {

        @Override
        public T parseNetworkResponse(Response response, int i) throws Exception {
            LogUtil.log("response.code() = " + response.code());
            String body = response.body().string();
            HttpUtil.handleResponse(body);
            return parseBody(body);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            if (listener != null)
                listener.onFailure(call, e);
            if (e != null && e.getMessage() != null && !TextUtils.isEmpty(e.getMessage().toString())) {
                if (e.getMessage().toString().contains("555")) {
                    FolkApplication.currentUser = null;
                }
            }
        }

        @Override
        public void onResponse(T body, int id) {
            if (listener != null)
                listener.onSuccess2(body);
        }
    }
}
