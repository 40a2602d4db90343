/*
 * Sends form POST and query GET requests and reports each outcome through two abstract callbacks
 * that subclasses implement. The network callbacks post a Message to an instance Handler, and its
 * handleMessage picks onSuccess or onFailure2. A response counts as success only when its body
 * text contains the substring "result". A null body, a transport error or an exception while
 * reading the body ends in onFailure2 with a short message.
 */
package com.selrora.comm.folkcamjy.api.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class AbstractHttpClient {

    /**
     * Message what codes: MSG_FAILURE messages carry error text, MSG_SUCCESS messages carry the
     * raw body.
     */
    private static final int MSG_FAILURE = 0;
    private static final int MSG_SUCCESS = 1;
    private Context context;
    /**
     * Static, so one cached pool is shared by every instance; the first constructor call creates
     * it.
     */
    private static ExecutorService threadPool;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates the client. Both callbacks run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCCESS:
                    if (msg.obj != null) {
                        // A plain substring test on the whole body. {"result":...} passes, and so
                        // does any text containing the word result. A body like {"code":1} fails
                        // with the data error message.
                        if (msg.obj.toString().contains("result")) {
                            onSuccess(msg.obj.toString());
                        } else {
                            onFailure2("请求失败，数据异常");
                            HttpUtils.log("请求失败 ：" + msg.obj.toString());
                        }
                    } else {
                        onFailure2("请求失败，数据为空");
                    }
                    break;
                case MSG_FAILURE:
                    HttpUtils.log("请求失败 ：" + String.valueOf(msg.obj));
                    onFailure2("请求失败");
                    break;
                default:
                    break;
            }
        }

    };

    public AbstractHttpClient(Context context) {
        this.context = context;
        if (threadPool == null) {
            threadPool = Executors.newCachedThreadPool();
        }
        if (!HttpUtils.isNetworkAvailable(context)) {
            return;
        }

    }

    public abstract void onSuccess(String result);

    public abstract void onFailure2(String msg);


    /**
     * Params go out as a form body. The query-style string is built only for the log line, and the
     * request URL stays as given. Each call builds a fresh OkHttpClient with a 10 second connect
     * timeout and queues the request asynchronously. The returned Call can be used to cancel it.
     */
    public Call post2(String url, Map<String ,String>params){

        // A null map becomes an empty one, giving an empty form body; the logged string then
        // shrinks back to the bare url.
        if (params == null) {
            params = new HashMap<String, String>();
        }

        FormBody.Builder b = new FormBody.Builder();
        StringBuffer sb = new StringBuffer(url);
        sb.append("?");

        for (Map.Entry<String,String> entry: params.entrySet()) { // 添加参数，使用FormBody
            String k = entry.getKey();
            String v = entry.getValue();
            sb.append(k + "=" + v + "&");
            b.add(k, v);
        }

        // Drops the trailing & after the last pair, or the lone ? when there are none. With a=1
        // and b=2 the log reads url?a=1&b=2, in map iteration order.
        sb.deleteCharAt(sb.length() -1);
        // FORCE_NETWORK makes OkHttp skip any cache and always ask the server.
        Request.Builder builder = new Request.Builder().cacheControl(CacheControl.FORCE_NETWORK).url(url).post(b.build());
        Request request = builder.build();
        HttpUtils.log("POST请求 ：" + sb.toString());

        Call call = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .build()
                .newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Runs on an OkHttp worker thread, hence the hand-off to the handler. If
                    // reading the body throws, the failure path runs instead.
                    String res = response.body().string();
                    response.body().close();
                    HttpUtils.logResponse(res);

                    handler.obtainMessage(MSG_SUCCESS, res).sendToTarget();

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.obtainMessage(MSG_FAILURE, e.getMessage()).sendToTarget();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                handler.obtainMessage(MSG_FAILURE, e.getMessage()).sendToTarget();
            }
        });

        return call;
    }

    /**
     * Goes through OkHttpUtils, which attaches params to the URL. The response is still routed
     * through the handler, so subclasses see the same success and failure rules as post2.
     */
    public RequestCall get(final String url, final Map<String,String> params) {

        RequestCall call = OkHttpUtils.get().url(url).params(params).build();
        HttpUtils.log("GET请求 ：" + HttpUtils.buildUrl(url, params).toString());
        call.execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                try {
                    HttpUtils.logResponse(response);

                    handler.obtainMessage(MSG_SUCCESS, response).sendToTarget();

                } catch (Exception e) {
                    // An exception here is only printed, so neither callback runs for this
                    // request.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                handler.obtainMessage(MSG_FAILURE, e.getMessage()).sendToTarget();
            }
        });

        return call;
    }
}
