/*
 * JSON-mapped user profile response. Its object field goes through the OneOrList adapter instead
 * of Gson's default list binding. A fixed serialVersionUID ties Java serialization to that value
 * rather than to the class shape.
 */
package cn.welbedor.global.beans;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.util.List;

public class PersonBean implements Serializable {
	/**
	 * code : 0
	 * object : {"nickname":"user01","icon":"1480586205314.jpg","summary":"爱上新的自己，爱上喜欢的人！","identity":"1","phone":"13800000000","password":"YOUR_PASSWORD_HASH","im_username":"user01","im_password":"YOUR_IM_PASSWORD"}
	 * description : 查询成功
	 * timestamp : 1481278124
	 */
	private static final long serialVersionUID = 1L;
	public String code;
	public String description;
	/**
	 * The sample sends object as a single JSON object. Gson's default list binding rejects that
	 * because it expects an array, so the adapter named here reads this field instead.
	 */
	@JsonAdapter(OneOrList.class)
	public List<ObjectBean> object;
	public int timestamp;

	public static class ObjectBean implements Serializable {
		/**
		 * nickname : user01
		 * icon : 1480586205314.jpg
		 * summary : 爱上新的自己，爱上喜欢的人！
		 * identity : 1
		 * phone : 13800000000
		 * id:"1"
		 * token_secret:"YOUR_TOKEN_SECRET"
		 * password : YOUR_PASSWORD_HASH
		 * im_username : user01
		 * im_password : YOUR_IM_PASSWORD
		 * integral = 500
		 * level = 2
		 */

		public String nickname;
		public String icon;
		public String summary;
		/**
		 * identity is a string here ("1" in the sample), unlike the boolean identity in Person.
		 */
		public String identity;
		public String phone;
		public String password;
		public String im_username;
		public String im_password;
		public String id;
		public String token_secret;

		public String  integral;
		public String level;
	}
}
