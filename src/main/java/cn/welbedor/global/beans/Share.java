package cn.welbedor.global.beans;

import java.util.List;

/**
 * Share content. object holds the title, intr text, icon img and link for one share.
 */
public class Share {
	/**
	 * code : 0
	 * object : [{"title":"分享标题","intr":"分享内容","img":"分享链接的图标从图片库取的","link":"分享的链接"}]
	 * description : 成功
	 * timestamp : 147987816e
	 */

	public String code;
	public String description;
	public List<ObjectBean> object;
	public int timestamp;

	public static class ObjectBean {
		/**
		 * title : 分享标题
		 * intr : 分享内容
		 * img : 分享链接的图标从图片库取的
		 * link : 分享的链接
		 */

		public String title;
		public String intr;
		public String img;
		public String link;
	}
}
