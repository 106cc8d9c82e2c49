/*
 * Response whose entries hold id_card, positive and negative values, all as strings.
 */
package cn.welbedor.global.beans;

import java.util.List;

public class Identitybean {

    public String code;
    public String description;
    public List<ObjectBean> object;
    public int timestamp;

    public static class ObjectBean {
        public String id_card;
        public String positive;
        public String negative;
    }
}
