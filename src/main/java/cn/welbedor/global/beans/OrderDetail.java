package cn.welbedor.global.beans;

import java.util.List;

/**
 * Full detail of one order: receiver, payment state, times, items and shipping.
 */
public class OrderDetail {

	/**
	 * code : 0
	 * object : [{"id":"18","shr_name":"测试2","shr_tel":"13800000000","shr_address":"你猜猜我在哪呢！","shr_area":"求","shr_city":"北京市","shr_province":"北京","discount":"0","fee":"0","ctime":"2016-07-05 18:04","ftime":"2016-07-07 18:33","pay_type":"1","pay_status":"2","sum":0,"pay_time":"2016-07-05 18:05","create_time":"2016-07-05 18:59","true_price":"6.00","orderb":[{"product_id":"1","product_logo":"zyqm.jpg","product_title":"阿道夫呼呼怕濮","price":"6.00","total":1,"spec_id":"1","spec_name":"order"}],"orderno":"20160705180449_0030","shop":{"shop_id":"1","shop_name":"示例商城"},"shop_id":"1","coupon_title":"","comtype":"EMS","expressno":"9119128759923"}]
	 * description : 查询订单明细成功
	 * timestamp : 1483703262530
	 */

	public String code;
	public String description;
	public List<ObjectBean> object;
	public long timestamp;

	public static class ObjectBean {
		/**
		 * id : 18
		 * shr_name : 测试2
		 * shr_tel : 13800000000
		 * shr_address : 你猜猜我在哪呢！
		 * shr_area : 求
		 * shr_city : 北京市
		 * shr_province : 北京
		 * discount : 0
		 * fee : 0
		 * ctime : 2016-07-05 18:04
		 * ftime : 2016-07-07 18:33
		 * pay_type : 1
		 * pay_status : 2
		 * sum : 0.0
		 * pay_time : 2016-07-05 18:05
		 * create_time : 2016-07-05 18:59
		 * true_price : 6.00
		 * orderb : [{"product_id":"1","product_logo":"zyqm.jpg","product_title":"阿道夫呼呼怕濮","price":"6.00","total":1,"spec_id":"1","spec_name":"order"}]
		 * orderno : 20160705180449_0030
		 * shop : {"shop_id":"1","shop_name":"示例商城"}
		 * shop_id : 1
		 * coupon_title :
		 * comtype : EMS
		 * expressno : 9119128759923
		 */

		public String id;
		public String shr_name;
		public String shr_tel;
		public String shr_address;
		public String shr_area;
		public String shr_city;
		public String shr_province;
		/**
		 * discount, fee and true_price are decimal strings such as "6.00"; only sum is numeric.
		 */
		public String discount;
		public String fee;
		/**
		 * ctime, ftime, pay_time and create_time are "yyyy-MM-dd HH:mm" strings.
		 */
		public String ctime;
		public String ftime;
		/**
		 * pay_type and pay_status are codes kept as strings, e.g. "1" and "2".
		 */
		public String pay_type;
		public String pay_status;
		/**
		 * sum is a float, so the number 0 the server sends reads as 0.0.
		 */
		public float sum;
		public String pay_time;
		public String create_time;
		public String true_price;
		public String orderno;
		public ShopBean shop;
		public String shop_id;
		public String coupon_title;
		/**
		 * com and total_price are absent from the sample and stay null unless the response carries
		 * them.
		 */
		public String com;
		public String comtype;
		public String expressno;
		public String total_price;
		public List<OrderbBean> orderb;

		public static class ShopBean {
			/**
			 * shop_id : 1
			 * shop_name : 示例商城
			 */

			public String shop_id;
			public String shop_name;
		}

		/**
		 * One ordered item. total arrives as the number 1 and is stored in the String as "1".
		 */
		public static class OrderbBean {
			/**
			 * product_id : 1
			 * product_logo : zyqm.jpg
			 * product_title : 阿道夫呼呼怕濮
			 * price : 6.00
			 * total : 1
			 * spec_id : 1
			 * spec_name : order
			 */

			public String product_id;
			public String product_logo;
			public String product_title;
			public String price;
			public String total;
			public String spec_id;
			public String spec_name;
		}
	}
}
