/*
 * Serializable response whose object entries each combine one impression, one activity, one parts
 * item and a list of goods. Every nested class implements Serializable, as Java serialization
 * needs for each object it reaches.
 */
package cn.welbedor.global.beans;

import java.io.Serializable;
import java.util.List;

public class IndexDown implements Serializable{

    public String code;
    public String description;
    public int timestamp;
    public List<ObjectBean> object;

    public static class ObjectBean implements Serializable{
        public ImpressionBean impression;
        public ActivityBean activity;
        public List<GoodsBean> goods;
        public PartsBean parts;

        public static class GoodsBean implements Serializable{
            public String pro_id;
            public String shop_id;
            public String spec_id;
            public String product_logo;
            public String price;
            public String product_title;
            public String spec_name;
        }

        public static class PartsBean implements Serializable{
            /**
             * is_parts, like is_activity below, is a string flag rather than a boolean, so checks
             * compare text.
             */
            public String is_parts;
            public String parts_logo;
            public String parts_url;
        }

        public static class ImpressionBean implements Serializable{
            public String introduce;
            public String impression_id;
            public String image;
            public String bg_image;
            public String title;
            /**
             * ImpressionBean adds content to the fields of an Impress row but has no url.
             */
            public String content;
            public String ctime;

        }

        public static class ActivityBean implements Serializable{
            public String is_activity;
            public String image;
            public String url;
            public String type;
        }
    }
}
