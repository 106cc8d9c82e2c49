/*
 * Builds a WeChat Open SDK PayReq from the order fields the server issued and passes it to the
 * WeChat client through an IWXAPI created for the given app id. No state is kept between calls
 * except the Context.
 */
package cn.welbedor.global.pay;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：把服务端下单返回的参数交给微信客户端
 * <p>
 * pay() only hands the request to WeChat; the payment's result is not received here.
 */
public class WX_Pay extends Pay {

    /**
     * The package value WeChat requires for app payments.
     */
    private static final String PACKAGE_VALUE = "Sign=WXPay";

    private Context context;

    public WX_Pay(Context context) {
        this.context = context;
    }

    /**
     * Sends the payment request to WeChat. All values come from the server's Pay/wxpay answer;
     * appid is the app id the server paid the order under and is also used to register the app
     * with WeChat.
     *
     * @return true when WeChat accepted the request; false when an argument is missing or WeChat
     * is not installed (the SDK then refuses the request)
     */
    public boolean pay(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String sign) {
        // Only appid and prepayid are checked; partnerid, noncestr, timestamp and sign go into the
        // request exactly as given, empty or not.
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(prepayid)) {
            return false;
        }
        // A fresh IWXAPI is created and registered on every call with the same appid the request
        // carries, so each payment works on its own and needs no earlier setup step.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid);
        api.registerApp(appid);

        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.packageValue = PACKAGE_VALUE;
        req.sign = sign;
        return api.sendReq(req);
    }
}
