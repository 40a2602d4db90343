/*
 * Runs a three-step recharge chain over HTTP: fetch a trade id, post a cash-in record that uses
 * it, then request a charge on the payment channel that matches the source type. Each step starts
 * only from the previous step's success listener, so the steps always run in this order. The chain
 * goes on only when a response body is non-empty and its map form has a "result" key; otherwise it
 * stops without notice, and failures are only printed. Every request is made with the activity
 * passed to the constructor.
 */
package com.selrora.comm.folkcamjy.f.a;

import android.app.Activity;

import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.selrora.comm.folkcamjy.app.FolkApplication;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeHelper {

    private final Activity activity;

    /**
     * Channel codes sent as the "channel" parameter of requestCharge; submitCashIn picks one from
     * the source type.
     */
    private static final String unionPayChannel = "upacp";
    private static final String weChatChannel = "wx";
    private static final String alipayChannel = "alipay";
    private static String demoChargeUrl = "http://203.0.113.1/demo/charge";
    public static final String chargeUrl = demoChargeUrl;

    public RechargeHelper(Activity activity){
        this.activity = activity;
    }

    /**
     * Sent as "ipv4" with every charge request that submitCashIn starts.
     */
    String clientIp = "127.0.0.1";
    String tradeIdUrl = "http://192.168.0.119:8080/api/tradeDaily/getTradeId";
    String cashInUrl = "http://192.168.0.119:8080/api/cashIn/recharge";
    String chargesUrl = "http://192.168.0.119:8080/api/pingpp/tradeCharges";

    /**
     * Step one of the chain. sourceType is passed unchanged to submitCashIn, and only "1", "2" or
     * "3" go on to a charge request.
     */
    public void startRecharge(final String sourceType){
        try {

        HttpClient<String> client = new HttpClient<>();
        client.getWithParams(tradeIdUrl, new HashMap<String, String>(), activity);
        client.setListener(new HttpClient.ResultListener<String>() {
            @Override
            public void onSuccess2(String object) {
                // An empty body, or a body without a "result" key, ends the chain at this step.
                if (!object.equals("")) {
                    if (HttpUtil.jsonToMap(object).containsKey("result")){
                        try {
                            JSONObject jObject = new JSONObject(object);
                            // Prefixing "" turns the tradeId value into a string whatever its JSON
                            // type, so a numeric 1024 becomes "1024".
                            String cashInId = "" + jObject.optJSONObject("data").get("tradeId");
                            // The cash-in is posted with amount "0.01", the customer id held in
                            // FolkApplication, and source account "0".
                            submitCashIn(cashInId, "0.01", FolkApplication.customerId, "0", sourceType);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
            }

        });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Step two: posts the cash-in record, and cashInId is then reused as the charge's orderId,
     * which ties the two requests to one trade.
     */
    public void submitCashIn(final String cashInId,String amt,String customerId,String source_acct,final String sourceType){

        Map<String, String> params = new HashMap<>();
        params.put("cashInId",cashInId);
        params.put("amt",amt);
        params.put("customerId",customerId);
        params.put("source_acct",source_acct);
        params.put("source_type",sourceType);// 银行卡=1 支付宝=2 微信=3

        try {

            HttpClient<String> client = new HttpClient<>();
            client.postWithParams(cashInUrl, params, activity);
            client.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String object) {
                    if (!object.equals("")) {
                        if (HttpUtil.jsonToMap(object).containsKey("result")){
                            // Maps the source type to a channel: "1" gives upacp, "2" gives
                            // alipay, "3" gives wx. Any other value ends the chain after the
                            // cash-in has been posted.
                            if ("1".equals(sourceType)) {
                                requestCharge(cashInId,clientIp,unionPayChannel);
                            } else if ("2".equals(sourceType)) {
                                requestCharge(cashInId,clientIp,alipayChannel);
                            } else if ("3".equals(sourceType)) {
                                requestCharge(cashInId,clientIp,weChatChannel);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    e.printStackTrace();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last step of the chain; nothing else is called from its success listener.
     */
    public void requestCharge(String orderId,String ipv4, String channel) {

        Map<String, String> params = new HashMap<>();
        params.put("orderId",orderId);
        params.put("ipv4",ipv4);
        params.put("channel",channel);

        try {

            HttpClient<String> client = new HttpClient<>();
            client.postWithParams(chargesUrl, params, activity);
            client.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String object) {
                    if (!object.equals("")) {
                        if (HttpUtil.jsonToMap(object).containsKey("result")) {

                            try {
                                JSONObject jObject = new JSONObject(object);
                                jObject.optJSONObject("data");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    }
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    e.printStackTrace();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
