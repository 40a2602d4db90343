package com.selrora.comm.folkcamjy.account;

import java.util.HashMap;
import java.util.Map;

import com.selrora.comm.folkcamjy.api.net.HttpClient;

public class AccountApi extends HttpClient<String> {
    /**
     * 检测openid是否存在
     * @param openId openid
     * @param flag  标记
     * @param tag   请求标记
     * @throws Exception    异常
     */
    public void checkOpenidExists(String openId, String flag, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("openid", openId);
        params.put("flag", flag);
        String url = "http://app.example:8080/api/customer/checkOpenidIsExistence";

        getWithParams(url, params, tag);
    }

    /**
     * 绑定手机号码
     * @param mobileNo  手机号码
     * @param openid    openid
     * @param flag  标记
     * @param tag   请求标记
     * @throws Exception    异常
     */
    public void bindMobileNo(String mobileNo, String openid, String flag, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("mobileNo", mobileNo);
        params.put("openid", openid);
        params.put("flag", flag);

        String url = "http://app.example:8080/api/cashOut/boundMobileNo";
        postWithParams(url, params, tag);
    }

    /**
     * 检测手机号是否已绑定
     * @param customerId  用户Id
     * @param tag   请求标记
     * @throws Exception    异常
     */
    public void checkMobileNo(String customerId, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        String url = "http://app.example:8080/api/cashOut/checkMobileNo";

        postWithParams(url, params, tag);
    }
}
