/*
 * Response listing entries that each carry a url, an activity image and an is_activity flag, all
 * strings.
 */
package cn.welbedor.global.beans;

import java.util.List;

public class Activity {

    public String code;
    public String description;
    public List<ObjectBean> object;
    public int timestamp;

    public static class ObjectBean {
        public String url;
        public String activity_img;
        public String is_activity;
    }
}
