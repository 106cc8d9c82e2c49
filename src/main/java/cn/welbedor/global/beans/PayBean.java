package cn.welbedor.global.beans;

/**
 * Unlike the other responses, object here is a single object, not a list.
 */
public class PayBean {
	/**
	 * code : 0
	 * object : {"content":"使用时参考接口调用说明文档WxPayHelper工具包"}
	 * description : 成功
	 * timestamp : 1482757481
	 */

	public String code;
	public ObjectBean object;
	public String description;
	public int timestamp;

	public static class ObjectBean {
		/**
		 * content : 使用时参考接口调用说明文档WxPayHelper工具包
		 */

		public String content;
	}
}
