/*
 * Response holding a code, description, timestamp and a list of url entries.
 */
package cn.welbedor.global.beans;

import java.util.List;

public class ActShare {

    public String code;
    public String description;
    public List<ObjectBean> object;
    public int timestamp;

    public static class ObjectBean {
        public String url;
    }
}
