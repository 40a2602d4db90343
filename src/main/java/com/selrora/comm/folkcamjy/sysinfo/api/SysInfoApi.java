/*
 * Builds the parameter maps for the share-data and version-list requests and hands them to the
 * inherited HttpClient send methods: share data goes through getWithParams and versions through
 * postWithParams.
 */
package com.selrora.comm.folkcamjy.sysinfo.api;

import java.util.HashMap;
import java.util.Map;

import com.selrora.comm.folkcamjy.api.net.HttpClient;

public class SysInfoApi extends HttpClient<String> {
    /**
     * 获取分享信息
     * @param customerId    用户Id
     * @param tag   请求标记
     * @throws Exception    异常
     */
    public void fetchShareData(String customerId,Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        // The same fixed pictureSize value is sent on every call, whatever the device.
        params.put("pictureSize", "1280x720");
        String url = "http://app.example:8080/api/share/getShareData";

        getWithParams(url, params, tag);
    }

    /**
     * 获取系统版本信息
     * @param tag   请求标记
     * @throws Exception    异常
     */
    public void fetchSystemVersions(Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        // phoneType is fixed to "1" here, the same value the registration request sends.
        params.put("phoneType", "1");
        String url = "http://app.example:8080/api/systemVersion/getVersions";

        postWithParams(url, params, tag);
    }
}
