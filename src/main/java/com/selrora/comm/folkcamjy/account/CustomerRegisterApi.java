package com.selrora.comm.folkcamjy.account;

import android.content.Context;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.api.net.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：第三方登录，注册用户帐号
 */
class CustomerRegisterApi extends HttpClient<String> {
    /**
     * 第三方登录
     * @param unionid   unionid
     * @param downloadSource    下载来源
     * @param sex   性别
     * @param phoneImei 手机IMEI
     * @param phoneVersion  手机系统版本
     * @param phoneModel    手机型号
     * @param deviceToken   设备号
     * @param nickName  昵称
     * @param thirdPartyId  第三方账号标识，同时用于生成签名
     * @param loginType 登录类型：1：微信，2：qq，其他：微博
     * @param context   上下文
     * @param photo 头像链接
     * @param tag   请求标记
     * @throws Exception    异常
     */
    public void registerOther(String unionid, String downloadSource, String sex, String phoneImei, String phoneVersion, String phoneModel, String deviceToken, String nickName, String thirdPartyId, int loginType, Context context, String photo, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();

        params.put("unionid", unionid);
        params.put("downloadSource", downloadSource);
        params.put("sex", sex);
        params.put("phoneImei", phoneImei);
        params.put("phoneType", "1");
        params.put("phoneVersion", phoneVersion);
        params.put("phoneModel", phoneModel);
        params.put("deviceToken", deviceToken);
        params.put("specifier", "0");
        params.put("nickName", nickName);

        String sign = HttpUtil.md5(thirdPartyId.substring(0, 10) + context.getResources().getString(R.string.md5_login) + "wan" + thirdPartyId.substring(10, thirdPartyId.length()));
        if(loginType == 1) {
            params.put("weixin", thirdPartyId);
        } else if (loginType == 2) {
            params.put("qq", thirdPartyId);
        } else {
            params.put("weibo", thirdPartyId);
        }
        params.put("sign", sign);
        params.put("photo", photo);

        String url = "http://app.example:8080/api/customer/registerOther";

        postWithParams(url, params, tag);
    }

    /**
     * 为第三方登录用户绑定手机号
     * @param mobile    手机号
     * @param customerId    用户Id
     * @param flag  标记
     * @param tag   请求标记
     * @throws Exception    异常
     *
     * */
    public void bindMobileForOthers(String mobile, String customerId, String flag, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();

        params.put("mobile", mobile);
        params.put("customerId", customerId);
        params.put("flag", flag);
        String url = "http://app.example:8080/api/customer/boundMobileForOthers";

        getWithParams(url, params, tag);
    }
}
