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
    private static String lastOrderInfo;

    /** Test hook: the next payV2/pay answers paid (true) or cancelled (false). Cleared after use. */
    public static synchronized void setNextPayResult(boolean paid) {
        nextPaid = paid;
    }

    /** The order info string of the last payment asked for, or null. */
    public static synchronized String getLastOrderInfo() {
        return lastOrderInfo;
    }

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        boolean paid;
        synchronized (PayTask.class) {
            paid = nextPaid != null && nextPaid;
            nextPaid = null;
            lastOrderInfo = orderInfo;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? STATUS_PAID : STATUS_CANCELLED);
        result.put("result", paid ? "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}" : "");
        result.put("memo", paid ? "" : "用户取消");
        return result;
    }

    /** Old string form: resultStatus={..};memo={..};result={..} */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> r = payV2(orderInfo, isShowPayLoading);
        return "resultStatus={" + r.get("resultStatus") + "};memo={" + r.get("memo") + "};result={" + r.get("result") + "}";
    }
}
