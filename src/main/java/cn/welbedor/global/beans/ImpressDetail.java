/*
 * Response for a single item: each object entry wraps one data object rather than a list, with the
 * same fields as an Impress row plus is_collect. Unlike Impress, these classes are not
 * Serializable.
 */
package cn.welbedor.global.beans;

import java.util.List;

public class ImpressDetail {

    public String code;
    public String description;
    public int timestamp;
    public List<ObjectBean> object;

    public static class ObjectBean {
        public DataBean data;

        public static class DataBean {
            public String impression_id;
            public String image;
            public String bg_image;
            public String title;
            public String introduce;
            public String url;
            public String ctime;
            public String is_collect;
        }
    }
}
