/*
 * Response whose entries carry an is_coupon flag plus a coupon logo and url, all as strings.
 */
package cn.welbedor.global.beans;

import java.util.List;

public class Coupon {

    public String code;
    public String description;
    public List<ObjectBean> object;
    public int timestamp;

    public static class ObjectBean {
        public String is_coupon;
        public String coupon_logo;
        public String coupon_url;
    }
}
