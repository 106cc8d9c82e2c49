/*
 * Response listing per-area entries of first_fee, first_sum, more_fee and more_sum, all strings,
 * so any charge calculation must parse them first.
 */
package cn.welbedor.global.beans;

import java.util.List;

public class FeeBean {

    public String code;
    public String description;
    public int timestamp;
    public List<ObjectBean> object;

    public static class ObjectBean {
        public String aid;
        public String area;
        public String first_fee;
        public String first_sum;
        public String more_fee;
        public String more_sum;

    }
}
