/*
 * Serializable response whose object is a list of lists, so entries arrive grouped; each entry
 * describes a class by name, images, url and introduction, with its own list of img and text pairs
 * in class_pimg.
 */
package cn.welbedor.global.beans;

import java.io.Serializable;
import java.util.List;

public class GoodsPager implements Serializable{

    public String code;
    public String description;
    public int timestamp;
    public List<List< ObjectBean>> object;

    public static class ObjectBean implements Serializable{
        public String name;
        public String class_id;
        public String class_img;
        public String url;
        public String img;
        public String introduce;
        public String is_null;
        public List<ClassPimgBean> class_pimg;

        public static class ClassPimgBean implements Serializable{
            public String img;
            public String text;
        }
    }
}
