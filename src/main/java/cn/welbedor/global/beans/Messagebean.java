package cn.welbedor.global.beans;

import java.util.List;

/**
 * Refund message response. object holds one entry with the data list and an isnull flag string.
 */
public class Messagebean {


	/**
	 * code : 0
	 * object : [{"data":[{"type":"2","ctime":"2016-06-25 22:15","content":{"reject":"驳回退货","status":3,"close_time":null,"refund_time":"2016-07-12 17:29:20","refund_orderno":"20160709120644_0068"}}],"isnull":"1"}]
	 * description : 查询成功
	 * timestamp : 1483781816222
	 */

	public String code;
	public String description;
	public List<ObjectBean> object;
	public long timestamp;

	public static class ObjectBean {
		/**
		 * data : [{"type":"2","ctime":"2016-06-25 22:15","content":{"reject":"驳回退货","status":3,"close_time":null,"refund_time":"2016-07-12 17:29:20","refund_orderno":"20160709120644_0068"}}]
		 * isnull : 1
		 */

		public String isnull;
		public List<DataBean> data;

		/**
		 * One message entry. ctime is a "yyyy-MM-dd HH:mm" string, not a number. The sample sends
		 * content as a nested object with status and refund times.
		 */
		public static class DataBean {
			/**
			 * type : 2
			 * ctime : 2016-06-25 22:15
			 * content : {"reject":"驳回退货","status":3,"close_time":null,"refund_time":"2016-07-12 17:29:20","refund_orderno":"20160709120644_0068"}
			 */

			public String type;
			public String ctime;
			public Object content;

			/** The text of content; null when it is the nested object of the sample. */
			public String text() {
				return content instanceof String ? (String) content : null;
			}

		}
	}
}
