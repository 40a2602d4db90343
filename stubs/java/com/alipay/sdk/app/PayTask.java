// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask, not served by any registry): a billing
// stand-in. pay() answers unpaid (resultStatus 6001, the user cancelled) unless a test called
// setNextResultStatus("9000") first. The answer is in Alipay's own form:
// resultStatus={..};memo={..};result={..}
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests: resultStatus of the next payment ("9000" = paid). Used once. */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeNextResultStatus() {
        String status = nextResultStatus != null ? nextResultStatus : "6001";
        nextResultStatus = null;
        return status;
    }

    /** Blocks like the real one, so callers run it off the main thread. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status = takeNextResultStatus();
        if ("9000".equals(status)) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        if ("6001".equals(status)) {
            return "resultStatus={6001};memo={用户取消};result={}";
        }
        return "resultStatus={" + status + "};memo={};result={}";
    }
}
