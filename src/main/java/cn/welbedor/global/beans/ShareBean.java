package cn.welbedor.global.beans;

/**
 * Flat share payload with no code/object wrapper, unlike Share.
 */
public class ShareBean {

	 /**
	 * share_url : data number
	 * share_logo : 1
	 * share_title : no
	 * share_content : content
	 */

	public String share_url;
	public String share_logo;
	public String share_title;
	public String share_content;
}
