package cn.welbedor.global.beans;

import java.util.List;

/**
 * Third-party user profile keyed by openid and unionid. sex is a numeric code, and privilege may
 * be an empty list.
 */
public class UserInfo {

    /**
     * openid : YOUR_OPENID
     * nickname : user01
     * sex : 1
     * language : zh_CN
     * city : 浦东新区
     * province : 上海
     * country : 中国
     * headimgurl : http://img.example/avatar/0
     * privilege : []
     * unionid : YOUR_UNIONID
     */

    public String openid;
    public String nickname;
    public int sex;
    public String city;
    public String province;
    public String country;
    public String headimgurl;
    public String unionid;
    public List<String> privilege;
}
