/*
 * Copies the three known fields out of the Alipay result map into strings and ignores every other
 * key. A field whose key is absent stays null.
 */
package cn.welbedor.global.pay.ZFB;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果：解析 PayTask.payV2 返回的 Map
 * <p>
 * resultStatus "9000" means the payment succeeded; "8000" and "6004" mean the result is still
 * being processed and must be confirmed with the server; "6001" means the user cancelled.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null, so getResultStatus() returns null instead of
        // the constructor throwing.
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        // Null fields print as the text "null", so the string shows which fields were missing.
        return "resultStatus={" + resultStatus + "};memo={" + memo
                + "};result={" + result + "}";
    }

    /**
     * @return the status code, e.g. "9000"; null when the map had none
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return the signed result string to verify on the server
     */
    public String getResult() {
        return result;
    }
}
