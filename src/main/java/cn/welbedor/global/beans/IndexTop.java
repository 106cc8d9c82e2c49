/*
 * Serializable response whose object entries each hold three lists: top items, banner items and
 * classify items. TopBean and BannerBean share title, content, type and introduce, but only
 * BannerBean types img as a String.
 */
package cn.welbedor.global.beans;

import java.io.Serializable;
import java.util.List;

public class IndexTop implements Serializable{

    public String code;
    public String description;
    public int timestamp;
    public List<ObjectBean> object;

    public static class ObjectBean implements Serializable{
        public List<TopBean> top;
        public List<BannerBean> banner;
        public List<ClassifyBean> classify;

        public static class TopBean implements Serializable{
            public String title;
            public String content;
            public String type;
            public String introduce;
            /**
             * Typed Object, so Java serialization of this tree succeeds only if the runtime value
             * is serializable too.
             */
            public Object img;
        }

        public static class BannerBean implements Serializable{
            public String title;
            public String content;
            public String type;
            public String introduce;
            public String img;
        }

        public static class ClassifyBean implements Serializable{
            public String title;
            public String class_id;
            public String image;
        }
    }
}
