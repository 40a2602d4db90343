// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by any registry): a billing
// stand-in. WeChat counts as installed when the package manager knows "com.tencent.mm". A PayReq
// is answered unpaid (errCode -2, the user cancelled) unless a test called setNextPayAnswer(0)
// first; the answer comes back as WeChat's does: the app's <package>.wxapi.WXPayEntryActivity is
// started, and its handleIntent call hands the PayResp to the handler.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    static final String WECHAT_PACKAGE = "com.tencent.mm";
    static final String EXTRA_COMMAND = "_wxapi_command_type";
    static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";
    static final int COMMAND_PAY_BY_WX = 5;
    static final int ERR_USER_CANCEL = -2;

    private static Integer nextPayAnswer;

    /** For tests: errCode of the next payment (0 = paid). Used once. */
    public static synchronized void setNextPayAnswer(int errCode) {
        nextPayAnswer = errCode;
    }

    static synchronized int takeNextPayAnswer() {
        int answer = nextPayAnswer != null ? nextPayAnswer : ERR_USER_CANCEL;
        nextPayAnswer = null;
        return answer;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    private static class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return appId != null && appId.length() > 0;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq) || !isWXAppInstalled()) {
                return false;
            }
            String pkg = context.getPackageName();
            Intent back = new Intent();
            back.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"));
            back.putExtra(EXTRA_COMMAND, COMMAND_PAY_BY_WX);
            back.putExtra(EXTRA_ERR_CODE, takeNextPayAnswer());
            back.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
            if (!(context instanceof Activity)) {
                back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(back);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null
                    || intent.getIntExtra(EXTRA_COMMAND, 0) != COMMAND_PAY_BY_WX) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL);
            resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            handler.onResp(resp);
            return true;
        }
    }
}
