/*
 * JSON-mapped paged refund list. One page object holds paging fields and data rows. Each row is a
 * refund with its ids, status, creation time and a content block of shop and products. Its nested
 * ShopBean and ProductBean are separate classes from RefundDetail's and from the package-level
 * ProductBean, and they have fewer fields.
 */
package cn.welbedor.global.beans;

import java.util.List;

public class RefundList {

	/**
	 * code : 0
	 * object : [{"PageIndex":1,"PageSize":"2","count":"1","data":[{"refund_id":"14","orderid":"20160717132122_0021","refund_orderno":"20160717132122_0021","status":1,"ctime":"1468832018596","content":{"shop":{"shop_id":"1","shop_name":"示例商城"},"product":[{"product_logo":"icon.jpg","product_title":"示例商城数码","price":"9.90","total":"1","spec_name":"红色"}]}}]
	 * description : 成功
	 * timestamp : 1483162472
	 */

	public String code;
	public String description;
	public List<ObjectBean> object;
	public int timestamp;

	public static class ObjectBean {
		/**
		 * PageIndex : 1
		 * PageSize : 2
		 * count : 1
		 * data : [{"refund_id":"14","orderid":"20160717132122_0021","refund_orderno":"20160717132122_0021","status":1,"ctime":"1468832018596","content":{"shop":{"shop_id":"1","shop_name":"示例商城"},"product":[{"product_logo":"icon.jpg","product_title":"示例商城数码","price":"9.90","total":"1","spec_name":"红色"}]}}]
		 */

		public int PageIndex;
		/**
		 * PageIndex is an int (the sample sends 1 unquoted), while PageSize is a string ("2").
		 * count is also a string, so parse both before comparing pages.
		 */
		public String PageSize;
		public String count;

		public List<DataBean> data;

		public static class DataBean {
			/**
			 * refund_id : 14
			 * orderid : 20160717132122_0021
			 * refund_orderno : 20160717132122_0021
			 * status : 1
			 * ctime : 1468832018596
			 * content : {"shop":{"shop_id":"1","shop_name":"示例商城"},"product":[{"product_logo":"icon.jpg","product_title":"示例商城数码","price":"9.90","total":"1","spec_name":"红色"}]}
			 */

			public String refund_id;
			public String orderid;
			public String refund_orderno;
			/**
			 * The sample sends status as the number 1. Bound to a String it becomes "1", the same
			 * text form as RefundDetail's quoted status.
			 */
			public String status;
			/**
			 * This is a 13-digit string ("1468832018596"), not a number, so parse it before any
			 * time arithmetic.
			 */
			public String ctime;
			public ContentBean content;

			public static class ContentBean {
				/**
				 * shop : {"shop_id":"1","shop_name":"示例商城"}
				 * product : [{"product_logo":"icon.jpg","product_title":"示例商城数码","price":"9.90","total":"1","spec_name":"红色"}]
				 */

				public ShopBean shop;

				/**
				 * This refers to the nested ContentBean.ProductBean below, not the top-level
				 * ProductBean, so no product id is read.
				 */
				public List<ProductBean> product;

				public static class ShopBean {
					/**
					 * shop_id : 1
					 * shop_name : 示例商城
					 */

					public String shop_id;
					public String shop_name;
				}

				/**
				 * It has only display fields: logo, title, price, total and spec name, all
				 * strings.
				 */
				public static class ProductBean {
					/**
					 * product_logo : icon.jpg
					 * product_title : 示例商城数码
					 * price : 9.90
					 * total : 1
					 * spec_name : 红色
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
}
