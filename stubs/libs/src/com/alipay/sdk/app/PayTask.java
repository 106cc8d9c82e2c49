// Stand-in for the Alipay SDK's PayTask: no payment is made. payV2 answers at once with a result map
// {resultStatus, result, memo}: "6001" (user cancelled) unless a test has called
// setNextPayResult(true) beforehand, which makes the next payment answer "9000" (paid).
// The set result is used once, then cleared.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static final String STATUS_PAID = "9000";
    public static final String STATUS_CANCELLED = "6001";

    private static Boolean nextPaid;

    /** Test hook: the next payV2 answers paid (true) or cancelled (false). Cleared after use. */
    public static synchronized void setNextPayResult(boolean paid) {
        nextPaid = paid;
    }

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Ignores both arguments and returns at once; Alipay's payV2 blocks until the user finishes
     * paying, so it is called off the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        boolean paid;
        synchronized (PayTask.class) {
            paid = nextPaid != null && nextPaid;
            nextPaid = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? STATUS_PAID : STATUS_CANCELLED);
        result.put("result", paid ? "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}" : "");
        result.put("memo", paid ? "" : "用户取消");
        return result;
    }
}
