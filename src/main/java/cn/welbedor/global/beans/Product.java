/*
 * JSON-mapped product detail response. Each object's data describes one product with its specs,
 * extra info rows, description images, picture paths and a shipping rule. Every class in the graph
 * implements Serializable, so a parsed Product serializes as a whole. The mod field goes through
 * the OneOrList adapter. Gson skips keys the classes lack, such as aid on data and product_mod_id
 * on mod.
 */
package cn.welbedor.global.beans;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable{

	/**
	 * code : 0
	 * object : [{"data":{"aid":"7","product_title":"防晒，冷酸灵同款46","product_price":"30.00","product_logo":"ys.png","product_brand":"测试","product_expiration":"2016","product_area":"cn","product_package":"测试","id":"1","shop_id":"1","flag":"1","ftime":"2016-07-09 15:16","Spec":[{"spec_id":"1","spec_name":"48g","price":"20.00","stock":"-345"},{"spec_id":"3","spec_name":"60g","price":"25.00","stock":"-345"},{"spec_id":"4","spec_name":"100g","price":"40.00","stock":"-345"}],"other":[{"id":"1","name":"物流","content":"快递100元以内不包邮，满100元包邮"},{"id":"2","name":"发货时间","content":"1天内将拍下的宝贝发出"}],"product_desc":["http://img.example/upload/product/20160711225958_56298806.jpg","http://img.example/upload/product/20160711225958_56298806.jpg","http://img.example/upload/product/20160711225958_56298806.jpg","http://img.example/upload/product/20160711225958_56298806.jpg","http://img.example/upload/product/20160711225958_56298806.jpg","http://img.example/upload/product/20160711225958_56298806.jpg"],"pic":["product/20160711225958_56298806.jpg","product/20160711225958_56298806.jpg","product/20160711225958_56298806.jpg"],"way":"1","is_collect":0,"product_classify_id":"12,26","mod":[{"more_fee":"3","area":"","product_mod_id":"6","more_sum":"1","first_fee":"10","first_sum":"1","aid":"7"},{"more_fee":"6","area":"","product_mod_id":"6","more_sum":"10","first_fee":"10","first_sum":"10","aid":"7"}]}}]
	 * description : 成功
	 * timestamp : 1481430968
	 */

	public String code;
	public String description;
	/**
	 * The sample holds one entry, and its data carries the product.
	 */
	public List<ObjectBean> object;
	public int timestamp;

	public static class ObjectBean implements Serializable{
		/**
		 * data : {"aid":"7","product_title":"防晒，冷酸灵同款46","product_price":"30.00","product_logo":"ys.png","product_brand":"测试","product_expiration":"2016","product_area":"cn","product_package":"测试","id":"1","shop_id":"1","flag":"1","ftime":"2016-07-09 15:16","Spec":[{"spec_id":"1","spec_name":"48g","price":"20.00","stock":"-345"},{"spec_id":"3","spec_name":"60g","price":"25.00","stock":"-345"},{"spec_id":"4","spec_name":"100g","price":"40.00","stock":"-345"}],"other":[{"id":"1","name":"物流","content":"快递100元以内不包邮，满100元包邮"},{"id":"2","name":"发货时间","content":"1天内将拍下的宝贝发出"}],"product_desc":["http://img.example/upload/product/20160711225958_56298806.jpg","http://img.example/upload/product/20160711225958_56298806.jpg","http://img.example/upload/product/20160711225958_56298806.jpg","http://img.example/upload/product/20160711225958_56298806.jpg","http://img.example/upload/product/20160711225958_56298806.jpg","http://img.example/upload/product/20160711225958_56298806.jpg"],"pic":["product/20160711225958_56298806.jpg","product/20160711225958_56298806.jpg","product/20160711225958_56298806.jpg"],"way":"1","is_collect":0,"product_classify_id":"12,26","mod":[{"more_fee":"3","area":"","product_mod_id":"6","more_sum":"1","first_fee":"10","first_sum":"1","aid":"7"},{"more_fee":"6","area":"","product_mod_id":"6","more_sum":"10","first_fee":"10","first_sum":"10","aid":"7"}]}
		 */

		public DataBean data;

		/**
		 * Gson ignores unknown keys, so the sample's aid is dropped here. A field named aid would
		 * be needed to keep it.
		 */
		public static class DataBean implements Serializable{
			/**
			 * aid : 7
			 * product_title : 防晒，冷酸灵同款46
			 * product_price : 30.00
			 * product_logo : ys.png
			 * product_brand : 测试
			 * product_expiration : 2016
			 * product_area : cn
			 * product_package : 测试
			 * id : 1
			 * shop_id : 1
			 * flag : 1
			 * ftime : 2016-07-09 15:16
			 * Spec : [{"spec_id":"1","spec_name":"48g","price":"20.00","stock":"-345"},{"spec_id":"3","spec_name":"60g","price":"25.00","stock":"-345"},{"spec_id":"4","spec_name":"100g","price":"40.00","stock":"-345"}]
			 * other : [{"id":"1","name":"物流","content":"快递100元以内不包邮，满100元包邮"},{"id":"2","name":"发货时间","content":"1天内将拍下的宝贝发出"}]
			 * product_desc : ["http://img.example/upload/product/20160711225958_56298806.jpg","http://img.example/upload/product/20160711225958_56298806.jpg","http://img.example/upload/product/20160711225958_56298806.jpg","http://img.example/upload/product/20160711225958_56298806.jpg","http://img.example/upload/product/20160711225958_56298806.jpg","http://img.example/upload/product/20160711225958_56298806.jpg"]
			 * pic : ["product/20160711225958_56298806.jpg","product/20160711225958_56298806.jpg","product/20160711225958_56298806.jpg"]
			 * way : 1
			 * is_collect : 0
			 * product_classify_id : 12,26
			 * mod : [{"more_fee":"3","area":"","product_mod_id":"6","more_sum":"1","first_fee":"10","first_sum":"1","aid":"7"},{"more_fee":"6","area":"","product_mod_id":"6","more_sum":"10","first_fee":"10","first_sum":"10","aid":"7"}]
			 */

			public String product_title;
			/**
			 * Prices are kept as strings ("30.00"). The per-spec prices in Spec can differ from
			 * this value, as with the sample's "20.00", "25.00" and "40.00".
			 */
			public String product_price;
			public String product_logo;
			public String product_brand;
			public String product_expiration;
			public String product_area;
			public String product_package;
			public String id;
			public String shop_id;
			public String flag;
			public String ftime;
			public String way;
			/**
			 * This is the number 0 in the sample. Bound to a String it reads "0", so compare it as
			 * text.
			 */
			public String is_collect;
			/**
			 * This is comma-separated ids as one string ("12,26"), and nothing here splits it.
			 */
			public String product_classify_id;
			/**
			 * The sample sends a list of rules; the first is kept, as the server sends only one.
			 */
			@JsonAdapter(OneOrList.class)
			public Mod mod;
			/**
			 * The field name Spec matches the capitalised JSON key exactly. Renaming it without a
			 * SerializedName would leave the list null.
			 */
			public List<SpecBean> Spec;
			public List<OtherBean> other;
			/**
			 * These are full URLs in the sample. pic below differs: its entries are paths without
			 * a host, such as "product/...jpg".
			 */
			public List<String> product_desc;
			public List<String> pic;

			/**
			 * Each spec carries its own id, name, price and stock, all as strings.
			 */
			public static class SpecBean implements Serializable{
				/**
				 * spec_id : 1
				 * spec_name : 48g
				 * price : 20.00
				 * stock : -345
				 */

				public String spec_id;
				public String spec_name;
				public String price;
				/**
				 * This is a string and can be negative ("-345" for every spec in the sample).
				 * Parse it before any numeric comparison.
				 */
				public String stock;
			}

			/**
			 * These are free-form name/content pairs, each with an id. The sample has two rows.
			 */
			public static class OtherBean implements Serializable{
				/**
				 * id : 1
				 * name : 物流
				 * content : 快递100元以内不包邮，满100元包邮
				 */

				public String id;
				public String name;
				public String content;
			}

			/**
			 * All values here are strings ("10", "1", "3"), so convert them before any fee
			 * arithmetic. The JSON's product_mod_id has no field here and is dropped.
			 */
			public static class Mod implements Serializable{
				/**
				 * more_fee : 3
				 * area :
				 * product_mod_id : 6
				 * more_sum : 1
				 * first_fee : 10
				 * first_sum : 1
				 * aid : 7
				 */

				public String more_fee;
				/**
				 * This is an empty string in the sample, so test for "" as well as null.
				 */
				public String area;
				public String more_sum;//多件递增的件数
				public String first_fee;
				public String first_sum;
				public String aid;

			}
		}
	}
}
