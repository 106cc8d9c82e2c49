/*
 * JSON-mapped order-confirmation response. Each object bundles one goods entry, one delivery
 * address, a shipping fee and a sum. It also has coupon, discount and address-flag fields that the
 * sample lacks. The goods entry reads its product id under either of two keys.
 */
package cn.welbedor.global.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OneConfirmOrder {

	/**
	 * code : 0
	 * object : [{"goods":{"product_id":"20","product_logo":"icon.jpg","product_title":"示例商城数码","shop_id":"1","shop_name":"示例商城","spec_id":"3","spec_name":"黄色红树林","price":"420","total":1,"moid_id":"1","abroad":"1"},"address":{"address_id":"32","shr_name":"user02","shr_address":"示例地址","shr_tel":"13800000000","shr_area":"168888","shr_province":"北京","shr_city":"北京市"},"fee":0,"sum":420}]
	 * description : 成功
	 * timestamp : 1480922831
	 */

	public String code;
	public String description;
	public List<ObjectBean> object;
	public int timestamp;


	public static class ObjectBean {
		/**
		 * goods : {"product_id":"20","product_logo":"icon.jpg","product_title":"示例商城数码","shop_id":"1","shop_name":"示例商城","spec_id":"3","spec_name":"黄色红树林","price":"420","total":1,"moid_id":"1","abroad":"1"}
		 * address : {"address_id":"32","shr_name":"user02","shr_address":"示例地址","shr_tel":"13800000000","shr_area":"168888","shr_province":"北京","shr_city":"北京市"}
		 * fee : 0
		 * sum : 420
		 */
		public int coupon_sum;
		/**
		 * coupon_sum, coupon_title, is_address and discount are not in the sample. They keep Java
		 * defaults: 0 for the ints and null for the strings.
		 */
		public String coupon_title;
		public String is_address;
		public int discount;
		public GoodsBean goods;
		public AddressBean address;
		/**
		 * fee is an int and sum is a float, so the sample's 0 and 420 bind as 0 and 420.0f. A
		 * fractional fee such as 5.5 would not bind to the int field.
		 */
		public int fee;
		public float sum;

		/**
		 * pro_id is filled from "pro_id" or "product_id". The sample's product_id "20" lands in
		 * pro_id.
		 */
		public static class GoodsBean {
			/**
			 * product_id : 20
			 * product_logo : icon.jpg
			 * product_title : 示例商城数码
			 * shop_id : 1
			 * shop_name : 示例商城
			 * spec_id : 3
			 * spec_name : 黄色红树林
			 * price : 420
			 * total : 1
			 * moid_id : 1
			 * abroad : 1
			 */

			@SerializedName(value = "pro_id", alternate = "product_id")
			public String pro_id;
			public String product_logo;
			public String product_title;
			public String shop_id;
			public String shop_name;
			public String spec_id;
			public String spec_name;
			public String price;
			/**
			 * total is the number 1 in the sample, but the field is a String, so Gson stores "1".
			 */
			public String total;
			public String moid_id;
			public String abroad;

		}

		/**
		 * Every field here is a string, including shr_tel and shr_area, so digit strings keep any
		 * leading zeros.
		 */
		public static class AddressBean {
			/**
			 * address_id : 32
			 * shr_name : user02
			 * shr_address : 示例地址
			 * shr_tel : 13800000000
			 * shr_area : 168888
			 * shr_province : 北京
			 * shr_city : 北京市
			 */

			public String address_id;
			public String shr_name;
			public String shr_address;
			public String shr_tel;
			public String shr_area;
			public String shr_province;
			public String shr_city;
		}
	}
}
