/*
 * Serializable order-confirmation response read by OrderConfirStoreAdapter: each object entry has
 * an address, an overall sum and a list of per-shop goods groups. A group's shop name, price_sum,
 * coupon and fee fill one store row, and its carb list feeds that row's nested goods adapter.
 */
package cn.welbedor.global.beans;

import java.io.Serializable;
import java.util.List;

public class ConfirmOrder implements Serializable {

    public String code;
    public String description;
    public int timestamp;
    public List<ObjectBean> object;

    public static class ObjectBean implements Serializable{
        public String is_address;
        /**
         * sum and the group amounts are floats while CarbBean price and fee are strings, so line
         * amounts need parsing before arithmetic.
         */
        public float sum;
        public String is_abroad;
        public List<GoodsBean> goods;
        public AddressBean address;


        public static class GoodsBean implements Serializable{
            public String id;
            public ShopBean shop;
            public float price_sum;
            public float coupon;
            public float fee;
            public List<CarbBean> carb;

            public static class ShopBean implements Serializable{
                public String shop_id;
                public String shop_name;
            }

            public static class CarbBean implements Serializable{
                public String spec_id;
                public String pro_id;
                public String is_on_sale;
                public String product_logo;
                public String product_title;
                public String spec_name;
                public String stock;
                public String price;
                public String total;
                public String selected;
                /**
                 * Typed Object, so Java serialization of the order succeeds only if the runtime
                 * value is serializable too.
                 */
                public Object mod_id;
                public String bid;
                public String shop_id;
                public String aid;
                public String abroad;
                public String fee;

            }
        }

        public static class AddressBean implements Serializable{
            public String shr_name;
            public String shr_city;
            public String shr_province;
            public String shr_tel;
            public String shr_area;
            public String shr_address;
            public String address_id;
        }
    }
}
