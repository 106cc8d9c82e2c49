/*
 * JSON-mapped refund detail response. Each object describes one refund with its ids, reason,
 * status, price and times. A content block names the shop and the refunded products. ContentBean's
 * product list uses the ProductBean nested beside it, not the package-level ProductBean, so the
 * two must not be confused when editing.
 */
package cn.welbedor.global.beans;

import java.util.List;

public class RefundDetail {
	
	/**
	 * code : 0
	 * object : [{"refund_id":"31","orderid":"20160913110159_0076","refund_orderno":"20160913110159_0076","countdown":2,"reason":"7天无理由退货","type":"1","status":"3","reject":"stetset","price":"60","ctime":"1473761519915","refund_time":"1474520127397","close_time":"1474520130495","content":{"shop":{"shop_id":"1","shop_name":"示例商城","address":"示例路1号"},"product":[{"product_logo":"20160707153002_96292790.jpg","product_title":"[JM Solution]小美眼儿童睫毛膏20ml(黑头亮眼防水)","price":"60.00","total":"1","spec_name":"白色"}]}}]
	 * description : 成功
	 * timestamp : 1474531894
	 */

	public String code;
	public String description;
	public List<ObjectBean> object;
	public int timestamp;

	
	public static class ObjectBean {
		/**
		 * refund_id : 31
		 * orderid : 20160913110159_0076
		 * refund_orderno : 20160913110159_0076
		 * countdown : 2
		 * reason : 7天无理由退货
		 * type : 1
		 * status : 3
		 * reject : stetset
		 * price : 60
		 * ctime : 1473761519915
		 * refund_time : 1474520127397
		 * close_time : 1474520130495
		 * content : {"shop":{"shop_id":"1","shop_name":"示例商城","address":"示例路1号"},"product":[{"product_logo":"20160707153002_96292790.jpg","product_title":"[JM Solution]小美眼儿童睫毛膏20ml(黑头亮眼防水)","price":"60.00","total":"1","spec_name":"白色"}]}
		 */

		public String refund_id;
		public String orderid;
		public String refund_orderno;
		/**
		 * countdown is a plain int (2 in the sample), unquoted in the JSON, unlike the quoted
		 * status and type.
		 */
		public int countdown;
		public String reason;
		public String type;
		/**
		 * type and status are strings ("1", "3"), so compare them as text.
		 */
		public String status;
		public String reject;
		public String price;
		/**
		 * ctime, refund_time and close_time are 13-digit strings, not longs. Parse them before any
		 * time arithmetic.
		 */
		public String ctime;
		public String refund_time;
		public String close_time;
		public ContentBean content;

		public static class ContentBean {
			/**
			 * shop : {"shop_id":"1","shop_name":"示例商城","address":"示例路1号"}
			 * product : [{"product_logo":"20160707153002_96292790.jpg","product_title":"[JM Solution]小美眼儿童睫毛膏20ml(黑头亮眼防水)","price":"60.00","total":"1","spec_name":"白色"}]
			 */

			public ShopBean shop;
			/**
			 * This resolves to ContentBean.ProductBean below, which shadows the top-level
			 * ProductBean inside this class. Its fields are logo, title, price, total and
			 * spec_name, with no id.
			 */
			public List<ProductBean> product;

			public static class ShopBean {
				/**
				 * shop_id : 1
				 * shop_name : 示例商城
				 * address : 示例路1号
				 */

				public String shop_id;
				public String shop_name;
				public String address;
			}

			/**
			 * Unlike the package-level ProductBean, this has no pro_id or shop_id. price and total
			 * are strings ("60.00", "1").
			 */
			public static class ProductBean {
				/**
				 * product_logo : 20160707153002_96292790.jpg
				 * product_title : [JM Solution]小美眼儿童睫毛膏20ml(黑头亮眼防水)
				 * price : 60.00
				 * total : 1
				 * spec_name : 白色
				 */

				public String product_logo;
				public String product_title;
				public String price;
				public String total;
				public String spec_name;
			}
		}
	}
}
