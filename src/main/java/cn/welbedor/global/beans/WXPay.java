/*
 * JSON-mapped payment reply. Each object carries the signed fields of a payment request, plus the
 * orderno it belongs to.
 */
package cn.welbedor.global.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WXPay {


    /**
     * code : 0
     * object : [{"partnerid":"YOUR_PARTNER_ID","noncestr":"20161204144535","timestamp":1480833935,"prepayid":"YOUR_PREPAY_ID","package":"Sign=WXPay","sign":"YOUR_SIGN","appid":"YOUR_WECHAT_APP_ID","orderno":"20161204600127_0015"}]
     * description : 成功
     * timestamp : 1480833934
     */

    public String code;
    public String description;
    public List<ObjectBean> object;
    public int timestamp;
    /**
     * The JSON key "package" is a Java keyword, so the field is named packageX and bound to that
     * key by SerializedName.
     */
    public static class ObjectBean {
        /**
         * partnerid : YOUR_PARTNER_ID
         * noncestr : 20161204144535
         * timestamp : 1480833935
         * prepayid : YOUR_PREPAY_ID
         * package : Sign=WXPay
         * sign : YOUR_SIGN
         * appid : YOUR_WECHAT_APP_ID
         * orderno : 20161204600127_0015
         */

        public String appid;
        public String noncestr;
        public String orderno;
        @SerializedName("package")
        public String packageX;
        public String partnerid;
        public String prepayid;
        public String sign;
        /**
         * This inner timestamp is separate from the outer one. In the sample it is 1480833935,
         * against 1480833934 outside.
         */
        public int timestamp;

    }
}
