/*
 * Fetches one page of contacts through FriendListRequest and turns the raw JSON into a
 * List<FriendBean> for an ApiCallback. getFriends stores the callback, sends the request, then
 * attaches a listener. The listener parses the body with Gson as BaseUrlBean<List<FriendBean>> and
 * routes it: code 0 succeeds, any other code fails with the server's code and message, and
 * unparseable or empty bodies fail with "-7".
 */
package com.selrora.comm.folkcamjy.social;

import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.FriendBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import com.selrora.comm.folkcamjy.api.net.HttpClient;

/**
 * 获取好友列表相关
 */
public class FriendListService extends HttpClient<String> {
    /**
     * The listener reads this field when the response arrives, so a later getFriends call on the
     * same instance replaces the callback that earlier pending requests report to.
     */
    private ApiCallback<List<FriendBean>> friendsCallback;

    public void getFriends(String customerId, int relationType, int pageIndex, Object tag,
                           ApiCallback<List<FriendBean>> callback) throws Exception {

        this.friendsCallback = callback;

        FriendListRequest request = new FriendListRequest();
        request.findFriends(customerId, relationType, pageIndex, tag);
        request.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String response) {
                Type type = new TypeToken<BaseUrlBean<List<FriendBean>>>() {
                }.getType();
                Gson gson = new Gson();
                BaseUrlBean<List<FriendBean>> listBaseUrlBean;
                try {
                    // A malformed body throws JsonParseException, which is reported as the "-7"
                    // failure and not thrown out of the listener.
                    listBaseUrlBean = gson.fromJson(response, type);
                } catch (JsonParseException e) {
                    friendsCallback.onFailed("-7", "网络异常");
                    return;
                }
                if (listBaseUrlBean != null) {
                    if (0 == listBaseUrlBean.code) {
                        // A code-0 response without data yields an empty list, so both success
                        // paths hand the callback a non-null list.
                        if (listBaseUrlBean.data != null) {
                            friendsCallback.onSuccess(listBaseUrlBean.data);
                        } else {
                            friendsCallback.onSuccess(new ArrayList<FriendBean>());
                        }
                    } else {
                        friendsCallback.onFailed(listBaseUrlBean.code + "", listBaseUrlBean.message);
                    }
                } else {
                    // Gson returns null for an empty body, which lands here with the same "-7"
                    // failure as a parse error.
                    friendsCallback.onFailed("-7", "网络异常");
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                friendsCallback.onFailed("-7", "网络异常");
            }
        });
    }
}
