/*
 * Response envelope whose object list has no declared element type.
 */
package cn.welbedor.global.beans;

import java.util.List;

public class CodeLogin {

    public String code;
    public String description;
    public List<?> object;
    public int timestamp;
}
