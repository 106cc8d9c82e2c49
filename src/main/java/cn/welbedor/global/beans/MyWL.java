/*
 * JSON-mapped response listing shipment rows. Each object holds a data list of per-order tracking
 * entries. It also has the strings unpay, undeliver, unreceive and integral. Those four are absent
 * from the sample, so they stay null unless the server sends them.
 */
package cn.welbedor.global.beans;

import java.util.List;

public class MyWL {
	
	/**
	 * code : 0
	 * object : [{"data":[{"product_id":"16","product_logo":"icon.jpg","express_time":"2016-06-26 10:51:02","express":"美国->上海海关","expressno":"RX415464365CN","comtype":"SHTO","shop_id":"1","orderno":"20160624113522_0063"}],"isnull":"1"}]
	 * description : 成功
	 * timestamp : 1482554197
	 */

	public String code;
	public String description;
	public List<ObjectBean> object;
	public int timestamp;
	
	public static class ObjectBean {
		/**
		 * data : [{"product_id":"16","product_logo":"icon.jpg","express_time":"2016-06-26 10:51:02","express":"美国->上海海关","expressno":"RX415464365CN","comtype":"SHTO","shop_id":"1","orderno":"20160624113522_0063"}]
		 * isnull : 1
		 */
		public String isnull;
		public String unpay;
		public String undeliver;
		public String unreceive;
		public String integral;
		/**
		 * Each row pairs an order (orderno, product_id, shop_id) with one tracking line: the
		 * express text, express_time, the comtype code and expressno.
		 */
		public List<DataBean> data;

		public static class DataBean {
			/**
			 * product_id : 16
			 * product_logo : icon.jpg
			 * express_time : 2016-06-26 10:51:02
			 * express : 美国->上海海关
			 * expressno : RX415464365CN
			 * comtype : SHTO
			 * shop_id : 1
			 * orderno : 20160624113522_0063
			 */

			public String product_id;
			public String product_logo;
			/**
			 * This stays a "yyyy-MM-dd HH:mm:ss" string, and nothing here parses it.
			 */
			public String express_time;
			public String express;
			public String expressno;
			public String comtype;
			public String shop_id;
			public String orderno;
		}
	}
}
