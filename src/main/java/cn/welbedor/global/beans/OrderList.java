/*
 * JSON-mapped paged order list. One page object holds paging fields and a data list. Each row is
 * one ordered product with its price, quantity, payment status, shop and shipping details.
 */
package cn.welbedor.global.beans;

import java.util.List;

public class OrderList {

	/**
	 * code : 0
	 * object : [{"PageIndex":"1","PageSize":"10","count":"1","data":[{"product_id":"28","product_logo":"20160707153002_96292790.jpg","product_title":"[JM Solution]小美眼儿童睫毛膏20ml(黑头亮眼防水)","spec_name":"白色","price":"60","total":1,"pay_status":"1","orderno":"20160822095753_0003","true_price":"60.00","gqtime":1600704261324,"shop_id":"1","shop_name":"示例商城","expressno":"","comtype":""}]}]
	 * description : 成功
	 * timestamp : 1474427879
	 */

	public String code;
	public String description;
	public List<ObjectBean> object;
	public int timestamp;

	public static class ObjectBean {
		/**
		 * PageIndex : 1
		 * PageSize : 10
		 * count : 1
		 * data : [{"product_id":"28","product_logo":"20160707153002_96292790.jpg","product_title":"[JM Solution]小美眼儿童睫毛膏20ml(黑头亮眼防水)","spec_name":"白色","price":"60","total":1,"pay_status":"1","orderno":"20160822095753_0003","true_price":"60.00","gqtime":1600704261324,"shop_id":"1","shop_name":"示例商城","expressno":"","comtype":""}]
		 */

		public int PageIndex;
		/**
		 * This is an int parsed from the quoted "10" in the sample. PageIndex above is read the
		 * same way.
		 */
		public int PageSize;
		public String count;
		/**
		 * This is not in the sample, so it stays null when absent.
		 */
		public String isnull;
		public List<DataBean> data;

		public static class DataBean {
			/**
			 * product_id : 28
			 * product_logo : 20160707153002_96292790.jpg
			 * product_title : [JM Solution]小美眼儿童睫毛膏20ml(黑头亮眼防水)
			 * spec_name : 白色
			 * price : 60
			 * total : 1
			 * pay_status : 1
			 * orderno : 20160822095753_0003
			 * true_price : 60.00
			 * gqtime : 1600704261324
			 * shop_id : 1
			 * shop_name : 示例商城
			 * expressno :
			 * comtype :
			 */

			public String product_id;
			public String product_logo;
			public String product_title;
			public String spec_name;
			public String price;
			/**
			 * total arrives as the number 1 and is stored as "1". price ("60") and true_price
			 * ("60.00") stay strings with their own formatting.
			 */
			public String total;
			public String pay_status;
			public String orderno;
			public String true_price;
			/**
			 * This is a long because the sample's 1600704261324 has 13 digits and exceeds int's
			 * 2147483647.
			 */
			public long gqtime;
			public String shop_id;
			public String shop_name;
			/**
			 * expressno and comtype are empty strings in the sample, so check for "" as well as
			 * null.
			 */
			public String expressno;
			public String comtype;
		}
	}
}
