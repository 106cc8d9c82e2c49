/*
 * Serializable paged product list: each object entry carries count, paging values and isnull
 * beside data rows of pro_id, logo, title, product_price and shop_id. PageIndex is an int while
 * PageSize is a String.
 */
package cn.welbedor.global.beans;

import java.io.Serializable;
import java.util.List;

public class GoodsList implements Serializable{

    public String code;
    public String description;
    public int timestamp;
    public List<ObjectBean> object;

    public static class ObjectBean implements Serializable{
        public String count;
        public int PageIndex;
        public String PageSize;
        public String isnull;
        public List<DataBean> data;

        public static class DataBean implements Serializable{
            public String pro_id;
            public String product_logo;
            public String product_title;
            public String product_price;
            public String shop_id;
        }
    }
}
