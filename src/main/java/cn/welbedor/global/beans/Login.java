package cn.welbedor.global.beans;

import java.util.List;

/**
 * Gson target for the login response; object carries the issued id and token_secret.
 */
public class Login {
	
	/**
	 * code : 0
	 * object : [{"id":"1","token_secret":"YOUR_TOKEN_SECRET"}]
	 * description : 登陆成功
	 * timestamp : 1481254430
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
