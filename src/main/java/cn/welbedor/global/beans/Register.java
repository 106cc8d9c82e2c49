/*
 * JSON-mapped registration reply. Each object entry carries an id and a token_secret as strings,
 * the same fields as Login's ObjectBean.
 */
package cn.welbedor.global.beans;

import java.util.List;

public class Register {

    /**
     * code : 0
     * object : [{"id":"1","token_secret":"YOUR_TOKEN_SECRET"}]
     * description : 注册成功
     * timestamp : 1481253743
     */

    public String code;
    public String description;
    public List<ObjectBean> object;
    public int timestamp;

    public static class ObjectBean {
        /**
         * id : 1
         * token_secret : YOUR_TOKEN_SECRET
         */

        public String id;
        public String token_secret;
    }
}
