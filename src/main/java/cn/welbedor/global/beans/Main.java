/*
 * JSON-mapped holder for a paged listing response. The outer object wraps a list of pages, and
 * each page holds a list of themed entries. Each entry holds its products as the shared top-level
 * ProductBean. The classes hold public fields only and have no logic. Every class in the chain
 * implements Serializable, ProductBean included, so a parsed Main can be written with Java
 * serialization as one object graph.
 */
package cn.welbedor.global.beans;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing
 * fields changes it, and older serialized streams then fail to read.
 */
public class Main implements Serializable{
	/**
	 * code : 0
	 * object : [{"PageIndex":"1","PageSize":"4","count":"4","data":[{"img":"http://img.example/article/sample.jpg","introduce":"介绍","product":[{"product_id":"70","shop_id":"1","product_logo":"20160711225948_49569719.jpeg","product_title":"久光（Fancl）黑瞳连脸部洗面奶（马油粉状洁面）117g 日本代购","product_price":"12.00"},{"product_id":"73","shop_id":"1","product_logo":"20160711235900_52636557.jpg","product_title":"rt","product_price":"54.00"},{"product_id":"64","shop_id":"1","product_logo":"20160712091659_14448063.jpg","product_title":"green red","product_price":"82.00"},{"product_id":"62","shop_id":"1","product_logo":"20160712094434_16638205.jpg","product_title":"蓝色土豆泥","product_price":"8.00"},{"product_id":"51","shop_id":"1","product_logo":"20160712093633_47626896.jpg","product_title":"表情语妙","product_price":"30.00"},{"product_id":"49","shop_id":"1","product_logo":"20160712093837_26029757.jpg","product_title":"不知道叫啥","product_price":"66.00"}],"theme_id":"1","title":"奔马黑","product_ids":"70,73,64,62,51,49","url":"product:","type":"0"},{"img":"banner1.jpg","introduce":"示例商城数码","product":[{"product_id":null,"shop_id":null,"product_logo":null,"product_title":"捕获某一类或者某几类","product_price":null},{"product_id":null,"shop_id":null,"product_logo":null,"product_title":null,"product_price":null}],"theme_id":"2","title":"京东自营","product_ids":"","url":"category:1","type":"1"},{"img":"banner2.jpg","introduce":"示例商城数码","product":[{"product_id":null,"shop_id":null,"product_logo":null,"product_title":"捕获某一类或者某几类","product_price":null},{"product_id":null,"shop_id":null,"product_logo":null,"product_title":null,"product_price":null}],"theme_id":"3","title":"京东出版","product_ids":"","url":"category:10","type":"1"},{"img":"zyhw.jpg","introduce":"zyhw","product":[{"product_id":"80","shop_id":"1","product_logo":"20160717095412_75970528.jpg","product_title":"啊啊啊","product_price":"1.00"},{"product_id":"51","shop_id":"1","product_logo":"20160712093633_47626896.jpg","product_title":"表情语妙","product_price":"30.00"}],"theme_id":"105","title":"zyhw","product_ids":"80,51","url":"product:","type":"0"}]}]
	 * description : 成功
	 * timestamp : 1481254916
	 */

	public String code;
	public String description;
	/**
	 * This is a list, though the sample holds a single page. Gson leaves it null when the key is
	 * missing and binds an empty list for [].
	 */
	public List<ObjectBean> object;
	/**
	 * The sample is a 10-digit value (1481254916), within int range. A 13-digit value such as
	 * 1481254916000 exceeds 2147483647, and Gson's int binding rejects it.
	 */
	public int timestamp;

	/**
	 * The nested classes are Serializable too, because serializing Main walks into them.
	 */
	public static class ObjectBean implements Serializable {
		/**
		 * PageIndex : 1
		 * PageSize : 4
		 * count : 4
		 * data : [{"img":"http://img.example/article/sample.jpg","introduce":"介绍","product":[{"product_id":"70","shop_id":"1","product_logo":"20160711225948_49569719.jpeg","product_title":"久光（Fancl）黑瞳连脸部洗面奶（马油粉状洁面）117g 日本代购","product_price":"12.00"},{"product_id":"73","shop_id":"1","product_logo":"20160711235900_52636557.jpg","product_title":"rt","product_price":"54.00"},{"product_id":"64","shop_id":"1","product_logo":"20160712091659_14448063.jpg","product_title":"green red","product_price":"82.00"},{"product_id":"62","shop_id":"1","product_logo":"20160712094434_16638205.jpg","product_title":"蓝色土豆泥","product_price":"8.00"},{"product_id":"51","shop_id":"1","product_logo":"20160712093633_47626896.jpg","product_title":"表情语妙","product_price":"30.00"},{"product_id":"49","shop_id":"1","product_logo":"20160712093837_26029757.jpg","product_title":"不知道叫啥","product_price":"66.00"}],"theme_id":"1","title":"奔马黑","product_ids":"70,73,64,62,51,49","url":"product:","type":"0"},{"img":"banner1.jpg","introduce":"示例商城数码","product":[{"product_id":null,"shop_id":null,"product_logo":null,"product_title":"捕获某一类或者某几类","product_price":null},{"product_id":null,"shop_id":null,"product_logo":null,"product_title":null,"product_price":null}],"theme_id":"2","title":"京东自营","product_ids":"","url":"category:1","type":"1"},{"img":"banner2.jpg","introduce":"示例商城数码","product":[{"product_id":null,"shop_id":null,"product_logo":null,"product_title":"捕获某一类或者某几类","product_price":null},{"product_id":null,"shop_id":null,"product_logo":null,"product_title":null,"product_price":null}],"theme_id":"3","title":"京东出版","product_ids":"","url":"category:10","type":"1"},{"img":"zyhw.jpg","introduce":"zyhw","product":[{"product_id":"80","shop_id":"1","product_logo":"20160717095412_75970528.jpg","product_title":"啊啊啊","product_price":"1.00"},{"product_id":"51","shop_id":"1","product_logo":"20160712093633_47626896.jpg","product_title":"表情语妙","product_price":"30.00"}],"theme_id":"105","title":"zyhw","product_ids":"80,51","url":"product:","type":"0"}]
		 */

		public int PageIndex;
		/**
		 * The sample quotes PageIndex and PageSize ("1", "4"). Gson's int binding parses quoted
		 * digits, so they arrive as 1 and 4. An empty string would fail that parse.
		 */
		public int PageSize;
		/**
		 * This is kept as the raw string ("4" in the sample). Parse it before any arithmetic.
		 */
		public String count;
		/**
		 * This key does not appear in the sample, so it stays null unless the server sends it.
		 */
		public String isnull;
		/**
		 * Each element is one themed entry. The sample has four, with theme_id "1", "2", "3" and
		 * "105".
		 */
		public List<DataBean> data;

		/**
		 * Two kinds of entry appear in the sample. Type "0" entries list ids in product_ids and
		 * fill product with matching rows. Type "1" entries have an empty product_ids, a url such
		 * as "category:1", and product rows whose fields are mostly null.
		 */
		public static class DataBean implements Serializable{
			/**
			 * img : http://img.example/article/sample.jpg
			 * introduce : 介绍
			 * product : [{"product_id":"70","shop_id":"1","product_logo":"20160711225948_49569719.jpeg","product_title":"久光（Fancl）黑瞳连脸部洗面奶（马油粉状洁面）117g 日本代购","product_price":"12.00"},{"product_id":"73","shop_id":"1","product_logo":"20160711235900_52636557.jpg","product_title":"rt","product_price":"54.00"},{"product_id":"64","shop_id":"1","product_logo":"20160712091659_14448063.jpg","product_title":"green red","product_price":"82.00"},{"product_id":"62","shop_id":"1","product_logo":"20160712094434_16638205.jpg","product_title":"蓝色土豆泥","product_price":"8.00"},{"product_id":"51","shop_id":"1","product_logo":"20160712093633_47626896.jpg","product_title":"表情语妙","product_price":"30.00"},{"product_id":"49","shop_id":"1","product_logo":"20160712093837_26029757.jpg","product_title":"不知道叫啥","product_price":"66.00"}]
			 * theme_id : 1
			 * title : 奔马黑
			 * product_ids : 70,73,64,62,51,49
			 * url : product:
			 * type : 0
			 */

			public String img;
			public String introduce;
			public String theme_id;
			public String title;
			/**
			 * This is a comma-separated id string, stored as sent and never split here. In the
			 * sample its order matches the product rows: "70,73,64,62,51,49" pairs with rows 70,
			 * 73, 64, 62, 51 and 49.
			 */
			public String product_ids;
			/**
			 * In the sample this is "product:" with nothing after it for type "0", and "category:"
			 * plus an id for type "1".
			 */
			public String url;
			/**
			 * This is a string, so compare it with "0" or "1" as text, not as a number.
			 */
			public String type;
			/**
			 * Rows bind to the package-level ProductBean, which reads product_id into pro_id. JSON
			 * nulls stay null, so type "1" entries produce rows with null ids and prices.
			 */
			public List<ProductBean> product;
		}
	}
}
