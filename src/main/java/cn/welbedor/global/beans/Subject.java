/*
 * JSON-mapped theme page response. Each object carries paging fields and a single data object, not
 * a list. That object describes one theme with its title, content, image and products. Products
 * reuse the package-level ProductBean, so each row's product_id lands in pro_id.
 */
package cn.welbedor.global.beans;

import java.util.List;

public class Subject {

	/**
	 * code : 0
	 * object : [{"PageIndex":"1","PageSize":"","count":"3","data":{"theme_id":"10","title":"品牌街","content":"stsfsf","product":[{"product_id":"70","shop_id":"1","product_logo":"20160711225948_49569719.jpeg","product_title":"久光（Fancl）黑瞳连脸部洗面奶（马油粉状洁面）117g 日本代购","product_price":"12.00"},{"product_id":"17","shop_id":"3","product_logo":"icon.jpg","product_title":"国珍","product_price":"100.00"},{"product_id":"55","shop_id":"3","product_logo":"20160712093607_29151091.jpg","product_title":"美妆","product_price":"50.00"}],"product_ids":"","img":"http://img.example/upload/theme/1.png","introduce":""}}]
	 * description : 成功
	 * timestamp : 1483163583
	 */

	public String code;
	public String description;
	public List<ObjectBean> object;
	public int timestamp;

	public static class ObjectBean {
		/**
		 * PageIndex : 1
		 * PageSize :
		 * count : 3
		 * data : {"theme_id":"10","title":"品牌街","content":"stsfsf","product":[{"product_id":"70","shop_id":"1","product_logo":"20160711225948_49569719.jpeg","product_title":"久光（Fancl）黑瞳连脸部洗面奶（马油粉状洁面）117g 日本代购","product_price":"12.00"},{"product_id":"17","shop_id":"3","product_logo":"icon.jpg","product_title":"国珍","product_price":"100.00"},{"product_id":"55","shop_id":"3","product_logo":"20160712093607_29151091.jpg","product_title":"美妆","product_price":"50.00"}],"product_ids":"","img":"http://img.example/upload/theme/1.png","introduce":""}
		 */

		public int PageIndex;
		/**
		 * This is a String rather than an int because the sample sends "". Gson's int binding
		 * would fail on an empty string, while PageIndex's "1" parses into its int.
		 */
		public String PageSize;
		public String count;
		/**
		 * This is one object, unlike Main, where data is a list. A JSON array here would fail to
		 * bind.
		 */
		public DataBean data;

		public static class DataBean {
			/**
			 * theme_id : 10
			 * title : 品牌街
			 * content : stsfsf
			 * product : [{"product_id":"70","shop_id":"1","product_logo":"20160711225948_49569719.jpeg","product_title":"久光（Fancl）黑瞳连脸部洗面奶（马油粉状洁面）117g 日本代购","product_price":"12.00"},{"product_id":"17","shop_id":"3","product_logo":"icon.jpg","product_title":"国珍","product_price":"100.00"},{"product_id":"55","shop_id":"3","product_logo":"20160712093607_29151091.jpg","product_title":"美妆","product_price":"50.00"}]
			 * product_ids :
			 * img : http://img.example/upload/theme/1.png
			 * introduce :
			 */

			public String theme_id;
			public String title;
			public String content;
			/**
			 * This is empty in the sample while product holds three rows. Read the ids from the
			 * rows rather than from this string.
			 */
			public String product_ids;
			public String img;
			/**
			 * This is also empty in the sample, so check for "" as well as null.
			 */
			public String introduce;
			public List<ProductBean> product;

		}
	}
}
