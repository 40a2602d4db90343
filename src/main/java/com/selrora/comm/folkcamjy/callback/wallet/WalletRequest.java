/*
 * Issues the two wallet HTTP GETs: one looks up the wallet, the other exchanges gold for beans.
 * Each puts its query parameters in a map and passes the map, the endpoint and a caller object to
 * HttpClient.getWithParams. The class is package-private, so it can be reached only from this
 * package, where WalletService drives it.
 */
package com.selrora.comm.folkcamjy.callback.wallet;

import java.util.HashMap;
import java.util.Map;

import com.selrora.comm.folkcamjy.api.net.HttpClient;

class WalletRequest extends HttpClient<String> {

    /**
     * 获取当前用户对应的钱包信息
     *
     * @param customerId
     * @param obj
     * @throws Exception
     */
    public void queryWallet(String customerId, Object obj) throws Exception {
        // Only customerId is sent; the response arrives through whatever listener the caller sets
        // on this request.
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        getWithParams("http://app.example:8080/api/account/myWallet", params, obj);
    }

    /**
     * 用金币兑换豆
     *
     * @param customerId
     * @param exchangeAmt
     * @param obj
     * @throws Exception
     */
    public void exchangeGoldForBeans(String customerId, String exchangeAmt, Object obj) throws Exception {
        // exchangeAmt goes out as the string given, with no range or format check here.
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("exchangeAmt", exchangeAmt);
        getWithParams("http://app.example:8080/api/account/goldExchangeBeans", params, obj);
    }

}
