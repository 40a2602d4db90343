/*
 * Builds a customer-profile lookup URL and sends it with the inherited get, typed as
 * BaseUrlBean<CustomerBean>. Whether a viewer id is supplied decides which endpoint is called.
 */
package com.selrora.comm.folkcamjy.social;

import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.CustomerBean;

import java.util.HashMap;
import java.util.Map;

import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.api.net.HttpClient;

public class CustomerInfoRequest extends HttpClient<BaseUrlBean<CustomerBean>> {
    public void getCustomerInfo(String customerId, String targetCustomerId, Object tag) throws Exception {
        String url = buildCustomerInfoUrl(customerId, targetCustomerId);
        get(url, tag);
    }

    private String buildCustomerInfoUrl(String customerId, String targetCustomerId) {
        String url;

        Map<String, Object> params = new HashMap<>();
        // With a viewer id, both ids go to findFriendDetails. With null, findInfo is called with
        // the target's id under the customerId key, so getCustomerInfo(null, "42", tag) sends only
        // customerId 42.
        if (customerId != null) {
            params.put("customerId", customerId);
            params.put("targetCustomerId", targetCustomerId);
        } else {
            params.put("customerId", targetCustomerId);
        }

        url = HttpUtil.toQueryString(params);

        return customerId == null ? "http://app.example:8080/api/customer/findInfo?" + url
                : "http://app.example:8080/api/customer/findFriendDetails?" + url;
    }
}
