/*
 * Wraps PictureShareRequest so each call turns a raw JSON response into an ApiCallback result.
 * Each public method creates a request, sends it, then attaches a listener. getPicture and
 * getShareInfo parse the body with Gson into BaseUrlBean; updateShare reads code and message with
 * org.json. Transport failures report "-7" with a fixed network-error message. updateShare and
 * getShareInfo keep their callback in a field, while getPicture holds it in a final local.
 */
package com.selrora.comm.folkcamjy.social;

import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.bean.PictureBean;
import com.selrora.comm.folkcamjy.bean.ShareInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import com.selrora.comm.folkcamjy.api.net.HttpClient;

/**
 * 分享相关
 */
public class PictureShareService extends HttpClient<String> {
    private ApiCallback<String> updateShareCallback;
    private ApiCallback<ShareInfoBean> shareInfoCallback;

    public void getPicture(String pictureType, String pictureSize, Object tag, ApiCallback<PictureBean> callback) throws Exception {
        // Because the callback is a final local captured by the listener, each getPicture call
        // reports to its own callback even if another call follows on the same instance.
        final ApiCallback<PictureBean> pictureCallback = callback;

        PictureShareRequest request = new PictureShareRequest();
        request.showPicture(pictureType, pictureSize, tag);
        request.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String response) {
                Type type = new TypeToken<BaseUrlBean<PictureBean>>() {
                }.getType();
                Gson gson = new Gson();
                BaseUrlBean<PictureBean> baseBean = gson.fromJson(response, type);
                PictureBean pictureBean = baseBean.data;
                // Success needs code 0 and non-null data. Otherwise the server code is reported
                // with an empty message; for example, code 0 with no data gives onFailed("0", "").
                if (0 == baseBean.code && pictureBean != null) {
                    pictureCallback.onSuccess(pictureBean);
                } else {
                    pictureCallback.onFailed(baseBean.code + "", "");
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                pictureCallback.onFailed("-7", "网络异常");
            }
        });

    }

    /**
     * 修改分享信息
     */
    public void updateShare(String deviceToken, String channel, Object tag, ApiCallback<String> callback) throws Exception {
        // The callback is stored in a field read when the response arrives, so a later updateShare
        // call redirects pending results to the newer callback.
        updateShareCallback = callback;

        PictureShareRequest request = new PictureShareRequest();
        request.updateShare(deviceToken, channel, tag);
        request.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String response) {
                try {
                    // getString throws JSONException when code or message is missing, and that is
                    // reported as the "-7" failure.
                    JSONObject jo = new JSONObject(response);
                    String code = jo.getString("code");
                    String msg = jo.getString("message");
                    // The code is compared as the string "0", and on success the callback receives
                    // the server's message text, not a data object.
                    if ("0".equals(code)) {
                        updateShareCallback.onSuccess(msg);
                    } else {
                        updateShareCallback.onFailed(code, msg);
                    }

                } catch (JSONException e) {
                    updateShareCallback.onFailed("-7", "网络异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                updateShareCallback.onFailed("-7", "网络异常");
            }
        });
    }

    public void getShareInfo(Object tag, ApiCallback<ShareInfoBean> callback) throws Exception {
        // Stored in a field like updateShare, so the most recent getShareInfo call's callback
        // receives every later response on this instance.
        this.shareInfoCallback = callback;

        PictureShareRequest request = new PictureShareRequest();
        request.getShareInfo(tag);
        request.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String response) {
                Type type = new TypeToken<BaseUrlBean<ShareInfoBean>>() {
                }.getType();
                Gson gson = new Gson();
                BaseUrlBean<ShareInfoBean> baseBean = gson.fromJson(response, type);
                if (baseBean != null) {
                    ShareInfoBean shareBean = baseBean.data;
                    // Share info counts as available only when code is 0, data is present and
                    // isOpen equals 1. A response with code 0 and isOpen 0 is reported as
                    // onFailed("0", "").
                    if (0 == baseBean.code && shareBean != null && shareBean.isOpen == 1) {
                        shareInfoCallback.onSuccess(shareBean);
                    } else {
                        shareInfoCallback.onFailed(baseBean.code + "", "");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                shareInfoCallback.onFailed("-7", "网络异常");
            }
        });
    }
}
