/*
 * Response with a list of discount entries whose fields, from coupon_id to validity, are all
 * strings. The wrapper declares both is_null and isnull, so either name in a payload finds a
 * field.
 */
package cn.welbedor.global.beans;

import java.util.List;

public class Discount {

    public String code;
    public String description;
    public List<ObjectBean> object;
    public int timestamp;

    public static class ObjectBean {
        public String is_null;
        public String isnull;
        public List<DataBean> data;

        public static class DataBean {
            public String coupon_id;
            public String title;
            public String discount;
            public String confition;
            public String confition_name;
            public String type;
            public String spend_type;
            public String spend_type_name;
            public String validity;
        }
    }
}
