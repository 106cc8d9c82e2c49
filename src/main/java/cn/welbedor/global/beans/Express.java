/*
 * Response whose entries carry com, image, expressno and state plus a list of rows, each holding
 * time, ftime, context, ymd and his as strings.
 */
package cn.welbedor.global.beans;

import java.util.List;

public class Express {

    public String code;
    public String description;
    public List<ObjectBean> object;
    public int timestamp;

    public static class ObjectBean {
        public String com;
        public String image;
        public String expressno;
        public String state;
        public List<DataBean> data;

        public static class DataBean {
            public String time;
            public String ftime;
            public String context;
            public String ymd;
            public String his;
        }
    }
}
