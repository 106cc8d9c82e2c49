/*
 * Gson model of the avatar-change answer: the usual envelope, with the new avatar's address in the
 * icon field of the entries in object.
 */
package cn.welbedor.global.beans;

import java.util.List;

/**
 * Result of changing the user's avatar (User/editicon).
 */
public class EditIcon {

    /**
     * code : 100000
     * object : [{"icon":"https://img.example/icon/1.jpg"}]
     * description : 修改成功
     * timestamp : 1481072184
     */

    public String code;
    public String description;
    public List<ObjectBean> object;
    public int timestamp;

    public static class ObjectBean {
        /**
         * icon : address of the new avatar image
         */

        public String icon;
    }
}
