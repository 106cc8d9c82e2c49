/*
 * Paged shopping-cart response: each object entry carries paging values and a list of per-shop
 * groups, and each group holds its shop, a shop_selected int and the cart rows in carb. None of
 * these classes implements Serializable.
 */
package cn.welbedor.global.beans;

import java.util.List;

public class CartShopping {

    public String code;
    public String description;
    public List<ObjectBean> object;
    public int timestamp;

    public static class ObjectBean {
        public String count;
        /**
         * PageSize is a String while PageIndex is an int, so paging arithmetic needs PageSize
         * parsed first.
         */
        public String PageSize;
        public int PageIndex;
        public String isnull;
        public List<DataBean> data;

        public static class DataBean {
            public ShopBean shop;
            public int shop_selected;
            public String id;
            public String shop_id;
            public List<CarbBean> carb;

            public static class ShopBean {
                public String shop_id;
                public String shop_name;
            }

            public static class CarbBean {
                public String shopName;
                public String bid;
                public String shop_id;
                public String aid;
                public String spec_id;
                public String pro_id;
                public String is_on_sale;
                public String product_logo;
                public String product_title;
                public String spec_name;
                public String stock;
                public String price;
                public String abroad;
                public String fee;
                public String selected;
                public String total;
                /**
                 * isFirst and shopSelect are the only int fields of a row; price, stock, total and
                 * the rest are text, and mod_id is untyped.
                 */
                public int isFirst;
                public int shopSelect;
                public Object mod_id;
            }
        }
    }
}
