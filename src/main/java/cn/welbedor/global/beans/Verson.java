package cn.welbedor.global.beans;

import java.util.List;

/**
 * Version check result. is_update is a string flag such as "1", and url goes with it.
 */
public class Verson {
	/**
	 * code : 0
	 * object : [{"is_update":"1","url":"http://www.example.com"}]
	 * description : 成功
	 * timestamp : 1480678445
	 */

	public String code;
	public String description;
	public List<ObjectBean> object;
	public int timestamp;

	public static class ObjectBean {
		/**
		 * is_update : 1
		 * url : http://www.example.com
		 */

		public String is_update;
		public String url;
	}
}
