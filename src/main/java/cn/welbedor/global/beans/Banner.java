/*
 * Serializable response whose object entries each hold one activity item plus lists of banner and
 * classify entries. Every nested class implements Serializable as well, which Java serialization
 * requires for each object it reaches from the root; classify entries carry both img and big_img
 * images.
 */
package cn.welbedor.global.beans;

import java.io.Serializable;
import java.util.List;

public class Banner implements Serializable {

    public String code;
    public String description;
    public List<ObjectBean> object;
    public int timestamp;

    public static class ObjectBean implements Serializable {
        public ActivityT activity;
        public List<BannerBean> banner;
        public List<ClassifyBean> classify;

        public static class ActivityT implements Serializable {
            public String image;
            public String url;
        }

        public static class BannerBean implements Serializable {
            public String img;
            public String content;
            public String type;
        }

        public static class ClassifyBean implements Serializable {
            public String name;
            public String img;
            public String big_img;
            public String class_id;
            public String url;
        }
    }
}
