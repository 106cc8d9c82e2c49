/*
 * JSON-mapped response in which each object holds a list of product rows (prodata) and a list of
 * help entries. Each object also carries a count, a total and an etime value. Values go straight
 * from JSON into public fields, and there is no logic.
 */
package cn.welbedor.global.beans;

import java.util.List;

public class MyCrowd {

    /**
     * code : 0
     * object : [{"prodata":[{"pro_id":"57","stime":"1500103500","product_title":"示例商城数码","product_logo":"icon.jpg","shop_id":"1","price":"9.90","spec_id":"1","spec_name":"红色"}],"count":1,"total":"0.00","etime":1499586877869,"help":[]}]
     * description : 成功
     * timestamp : 1499586877
     */

    public String code;
    public String description;
    public List<ObjectBean> object;
    public int timestamp;

    public static class ObjectBean {
        /**
         * prodata : [{"pro_id":"57","stime":"1500103500","product_title":"示例商城数码","product_logo":"icon.jpg","shop_id":"1","price":"9.90","spec_id":"1","spec_name":"红色"}]
         * count : 1
         * total : 0.00
         * etime : 1499586877869
         * help : []
         */

        public int count;
        /**
         * This is a string, so "0.00" keeps its two decimals as sent. Parse it before any
         * arithmetic.
         */
        public String total;
        /**
         * This is a long because the sample value 1499586877869 has 13 digits and exceeds int's
         * 2147483647 limit.
         */
        public long etime;
        public List<ProdataBean> prodata;
        /**
         * This is empty in the sample ([]), which Gson binds as an empty list. A missing key
         * leaves it null.
         */
        public List<HelpBean> help;

        public static class ProdataBean {
            /**
             * pro_id : 57
             * stime : 1500103500
             * product_title : 示例商城数码
             * product_logo : icon.jpg
             * shop_id : 1
             * price : 9.90
             * spec_id : 1
             * spec_name : 红色
             */

            public String pro_id;
            /**
             * stime is a 10-digit string ("1500103500"), while the outer etime is a 13-digit
             * number. The two are not on the same scale without converting one of them.
             */
            public String stime;
            public String product_title;
            public String product_logo;
            public String shop_id;
            public String price;
            public String spec_id;
            public String spec_name;
        }

        public static class HelpBean {
            /**
             * nickname : user01
             * icon : 1480586205314.jpg
             * ctime : 1480586205314
             */

            public String nickname;
            public String icon;
            /**
             * This is stored as a string, though the sample value (1480586205314) is 13 digits
             * long.
             */
            public String ctime;
        }
    }
}
