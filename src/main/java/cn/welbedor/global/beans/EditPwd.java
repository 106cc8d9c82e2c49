/*
 * Gson model of the password-change answer. The object array is left untyped; the sample shows it
 * empty.
 */
package cn.welbedor.global.beans;

import java.util.List;

/**
 * Result of changing the password (User/editpwd). Only the envelope is read: code tells success
 * ("100000") and description carries the server's message.
 */
public class EditPwd {

    /**
     * code : 100000
     * object : []
     * description : 修改成功
     * timestamp : 1481072184
     */

    public String code;
    public String description;
    /**
     * object has a wildcard element type, so its entries can be read only as Object.
     */
    public List<?> object;
    public int timestamp;
}
