/*
 * Serializable paged response whose data rows each describe one item by impression_id, image,
 * bg_image, title, introduce, url and ctime. Both the rows and the page wrapper implement
 * Serializable, as Java serialization requires for every reachable object.
 */
package cn.welbedor.global.beans;

import java.io.Serializable;
import java.util.List;

public class Impress implements Serializable {

    public String code;
    public String description;
    public List<ObjectBean> object;
    public int timestamp;

    public static class ObjectBean implements Serializable {
        public String count;
        public String PageSize;
        public int PageIndex;
        public List<DataBean> data;

        public static class DataBean implements Serializable {
            public String impression_id;
            public String image;
            public String bg_image;
            public String title;
            public String introduce;
            public String url;
            public String ctime;
        }
    }
}
