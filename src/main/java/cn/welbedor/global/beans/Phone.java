/*
 * JSON-mapped reply for a phone lookup. Each object entry carries one phone number, kept as text.
 */
package cn.welbedor.global.beans;

import java.util.List;

public class Phone {
	
	/**
	 * code : 0
	 * object : [{"phone":"13800000000"}]
	 * description : 查询成功
	 * timestamp : 1481072184
	 */
	
	public String code;
	public String description;
	public List<ObjectBean> object;
	public int timestamp;

	public static class ObjectBean {
		/**
		 * phone : 13800000000
		 */
		
		public String phone;
	}
}
