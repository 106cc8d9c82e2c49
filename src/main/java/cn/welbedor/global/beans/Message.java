package cn.welbedor.global.beans;

import java.util.List;

/**
 * object is an array of arrays, so entries sit one list level deeper than in the other responses.
 */
public class Message {
	
	/**
	 * code : 0
	 * object : [[{"type":"2","content":{"expressno":"RX415464365CN","com":"SHTO","refundno":"20160913110159_0076"},"ctime":"2016-03-03 03:30"},{"type":"1","content":{"title":"防晒，冷酸灵同款46，快来买吧","content":"测试内容","product_id":"1"},"ctime":"2016-06-26 10:51"}]]
	 * description : 查询成功
	 * timestamp : 1480936225768
	 */

	public String code;
	public String description;
	public List<List<ObjectBean>> object;
	public long timestamp;



	/**
	 * One message. type selects which fields apply, e.g. "2" comes with expressno, com and
	 * refundno.
	 */
	public static class ObjectBean {
		/**
		 * type : 2
		 * content : {"expressno":"RX415464365CN","com":"SHTO","refundno":"20160913110159_0076"}
		 * ctime : 2016-03-03 03:30
		 */

		public String type;
		public String ctime;
		public String expressno;
		public String com;
		public String refundno;

		/**
		 * The message text, or an object as in the sample above; text() gives the text (null for an
		 * object).
		 */
		public Object content;    //售后内容
		public Object content_id;  //商品id

		public String text() {
			return content instanceof String ? (String) content : null;
		}
	}
}
