/*
 * Sends picture and share requests built from small string maps. showPicture and updateShare POST
 * form parameters, and getShareInfo issues a GET. Responses come back as raw strings for the
 * listeners PictureShareService attaches.
 */
package com.selrora.comm.folkcamjy.social;

import java.util.HashMap;
import java.util.Map;

import com.selrora.comm.folkcamjy.api.net.HttpClient;

/**
 * 分享相关
 */
class PictureShareRequest extends HttpClient<String> {

    /**
     * 获取图片
     */
    public void showPicture(String pictureType, String pictureSize,Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("pictureType", pictureType);
        params.put("pictureSize", pictureSize);

        postWithParams("http://app.example:8080/api/picture/showPicture", params, tag);
    }


    /**
     * 修改分享信息
     */
    public void updateShare(String deviceToken, String channel,Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("deviceToken", deviceToken);
        params.put("channel", channel);

        postWithParams("http://app.example:8080/api/share/shareUpdate", params, tag);
    }

    public void getShareInfo(Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        // getShareInfo always asks for the fixed 1280x720 size, whereas showPicture takes its size
        // from the caller.
        params.put("pictureSize", "1280x720");

        getWithParams("http://app.example:8080/api/picture/getShareInfo", params, tag);
    }
}
