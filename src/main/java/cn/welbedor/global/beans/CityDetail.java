/*
 * Paged response for one city: each object entry wraps a single data item, not a list, with the
 * city's name, images, introduction, class_id and a list of products. PageIndex and PageSize are
 * both ints here, while count and product prices stay strings.
 */
package cn.welbedor.global.beans;

import java.util.List;

public class CityDetail {

    public String code;
    public String description;
    public List<ObjectBean> object;
    public int timestamp;

    public static class ObjectBean {
        public DataBean data;
        public String count;
        public int PageIndex;
        public int PageSize;

        public static class DataBean {
            public String name;
            public String city_image;
            public String introduce;
            public String class_id;
            public String class_img;
            public List<ProductBean> product;

            public static class ProductBean {
                public String product_logo;
                public String product_title;
                public String spec_name;
                public String price;
                public String pro_id;
                public String shop_id;
            }
        }
    }
}
