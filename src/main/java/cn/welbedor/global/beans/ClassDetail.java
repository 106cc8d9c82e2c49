/*
 * Serializable paged response for one class, where each object entry wraps one data item with
 * name, image, introduction, class_id and a product list. PageIndex is an int but PageSize and
 * count are strings.
 */
package cn.welbedor.global.beans;

import java.io.Serializable;
import java.util.List;

public class ClassDetail implements Serializable{

    public String code;
    public String description;
    public List<ObjectBean> object;
    public int timestamp;

    public static class ObjectBean implements Serializable{
        public DataBean data;
        public String count;
        public int PageIndex;
        public String PageSize;

        public static class DataBean implements Serializable{
            public String name;
            public String class_img;
            public String introduce;
            public String class_id;
            public List<ProductBean> product;

        }
    }
}
