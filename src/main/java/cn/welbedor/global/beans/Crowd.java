/*
 * Response whose entries pair one product in prodata with a list of rows keyed by pro_id and
 * spec_id carrying num and price, plus status, text and orderno.
 */
package cn.welbedor.global.beans;

import java.util.List;

public class Crowd {

    public String code;
    public String description;
    public List<ObjectBean> object;
    public int timestamp;

    public static class ObjectBean {
        public String count;
        public String text;
        /**
         * etime is the only int in the entry; count, status and orderno are strings.
         */
        public int etime;
        public ProdataBean prodata;
        public String status;
        public String orderno;
        public List<ArrayBean> array;

        public static class ProdataBean {
            public String pro_id;
            public String shop_id;
            public String product_title;
            public String product_logo;
            public String price;
            public String spec_id;
            public String spec_name;
            public String stock;
        }

        public static class ArrayBean {
            public String num;
            public String price;
            public String pro_id;
            public String spec_id;
        }
    }
}
