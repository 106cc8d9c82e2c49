/*
 * JSON-mapped reply to an order submission. Its object list carries an entry whose orderno holds
 * the new order number.
 */
package cn.welbedor.global.beans;

import java.util.List;

public class OrderSub {
	
	/**
	 * code : 0
	 * object : [{"orderno":"20161202112231_0005"}]
	 * description : 生成订单提交后生成了orderno,才表示生成订单成功
	 * timestamp : 1480686150
	 */

	public String code;
	public String description;
	public List<ObjectBean> object;
	public int timestamp;


	public static class ObjectBean {
		/**
		 * orderno : 20161202112231_0005
		 */
		
		public String orderno;
	}
}
