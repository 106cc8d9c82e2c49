/*
 * Response whose object is a list of lists of product entries, so items arrive grouped; every
 * class here is Serializable so the whole tree can be written with Java serialization.
 */
package cn.welbedor.global.beans;

import java.io.Serializable;
import java.util.List;

public class ActiveGoods implements Serializable{

    public String code;
    public String description;
    public List<List<ObjectBean>> object;
    public int timestamp;

    public static class ObjectBean implements Serializable{
        public String shop_id;
        public String pro_id;
        public String product_title;
        public String product_logo;
        public String spec_name;
        public String spec_id;
        public String price;
    }
}
