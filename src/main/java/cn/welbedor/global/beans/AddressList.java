/*
 * Gson model of the address-list answer: an envelope of code, description and timestamp around
 * object, whose entry holds the isnull flag and the addresses. Every address field, the default
 * flag included, is a string, so the flag is the text "1" or "0", not a number or a boolean.
 */
package cn.welbedor.global.beans;

import java.util.List;

/**
 * Delivery address list (User/addresslist). object holds one entry: isnull "0" means data carries
 * the addresses, anything else means the user has none.
 */
public class AddressList {

    /**
     * code : 100000
     * object : [{"isnull":"0","data":[{"address_id":"12","shr_name":"张三","shr_tel":"13800000000","shr_province":"广东省","shr_city":"深圳市","shr_area":"南山区","shr_address":"示例路1号","code":"518000","positive":"","negative":"","id_card":"","is_default":"1"}]}]
     * description : 查询成功
     * timestamp : 1481072184
     */

    public String code;
    public String description;
    public List<ObjectBean> object;
    /**
     * An int holds the sample value 1481072184, which is below int's maximum of 2147483647.
     */
    public int timestamp;

    public static class ObjectBean {
        /**
         * isnull : 0
         * data : [...]
         */

        public String isnull;
        /**
         * If the answer leaves this out, Gson leaves it null, so it is read only when isnull is
         * "0".
         */
        public List<DataBean> data;

        public static class DataBean {
            /**
             * address_id : 12
             * shr_name : 张三
             * shr_tel : 13800000000
             * shr_province : 广东省
             * shr_city : 深圳市
             * shr_area : 南山区
             * shr_address : 示例路1号
             * code : 518000   (postcode, not the envelope code)
             * positive : ID-card front image
             * negative : ID-card back image
             * id_card : ID-card number
             * is_default : "1" for the default address, otherwise "0"
             */

            public String address_id;
            public String shr_name;
            public String shr_tel;
            public String shr_province;
            public String shr_city;
            public String shr_area;
            public String shr_address;
            public String code;
            public String positive;
            public String negative;
            public String id_card;
            public String is_default;

            /**
             * The address list marks the row picked as default locally before it is saved.
             */
            public void setIs_default(String is_default) {
                // Changes only this object in memory; nothing here sends the change to the server.
                this.is_default = is_default;
            }
        }
    }
}
