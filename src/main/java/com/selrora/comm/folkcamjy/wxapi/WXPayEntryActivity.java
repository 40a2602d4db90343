/*
 * An activity that receives WeChat payment results. onCreate creates the API object and passes the
 * launching intent to it; onNewIntent does the same for intents sent to an already running
 * instance. The SDK then calls onResp, which maps the result code: 0 posts a success event on
 * EventBus and finishes, the other listed codes finish the activity, most of them after a toast.
 */
package com.selrora.comm.folkcamjy.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.bean.EventMessage.PayRechageEventMessage;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("SimpleDateFormat")
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_result);
        //初始化微信支付接口
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        //处理微信回调
        wxApi.handleIntent(this.getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //处理微信回调
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onResp(BaseResp resp) {

        HttpUtil.log("resp.errCode  : " + resp.errCode);

        // Codes not listed match no case, so the activity neither shows a toast nor finishes for
        // them.
        switch (resp.errCode) {
            case 0: {
                //支付成功
                postPayResult(true);
                break;
            }
            // Failure codes only show a toast and close; no event is posted, so subscribers hear
            // only about success.
            case -1: {
                //其他异常,支付失败
                Toast.makeText(this, "微信支付出现问题，请重试", Toast.LENGTH_LONG).show();
                finish();
                break;
            }
            case -2: {
                //用户取消支付
                Toast.makeText(this, "用户取消微信支付", Toast.LENGTH_LONG).show();
                finish();
                break;
            }
            case -3: {
                Toast.makeText(this, "发送失败，请重试", Toast.LENGTH_LONG).show();
                finish();
                break;
            }
            case -4: {
                Toast.makeText(this, "认证失败，请重试", Toast.LENGTH_LONG).show();
                finish();
                break;
            }
            // This code closes the activity without any message.
            case -5: {
                finish();
                break;
            }
            case 800: {
                Toast.makeText(this, "商户订单号重复或生成错误", Toast.LENGTH_LONG).show();
                finish();
                break;
            }
        }

    }

    /**
     * 发送支付结果事件
     *
     * @param isSuccess
     */
    private void postPayResult(boolean isSuccess) {
        // The event goes to the default bus before finish, so subscribers get it even as this
        // activity closes.
        EventBus.getDefault().post(new PayRechageEventMessage(isSuccess));
        finish();
    }

}
