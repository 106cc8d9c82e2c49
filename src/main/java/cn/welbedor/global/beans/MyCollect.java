/*
 * JSON-mapped holder for a paged list of collected items. One page object carries the paging
 * counts and a data list of entries. Beyond plain field names, the only mapping rule is on type,
 * which accepts either of two JSON keys.
 */
package cn.welbedor.global.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyCollect {
	
	/**
	 * code : 0
	 * object : [{"PageIndex":"1","PageSize":"10","count":"1","data":[{"collect_id":"121","content_id":"112","content":"啊","comment":"的弯弯曲曲啊","title":"啊啊啊","favorite":"25","query_type":"1","img":"20160717095412_75970528.jpg","url":"QTEwMTEyMTE="}]}]
	 * description : 成功
	 * timestamp : 1481436021
	 */

	public String code;
	public String description;
	public List<ObjectBean> object;
	public int timestamp;



	public static class ObjectBean {
		/**
		 * PageIndex : 1
		 * PageSize : 10
		 * count : 1
		 * data : [{"collect_id":"121","content_id":"112","content":"啊","comment":"的弯弯曲曲啊","title":"啊啊啊","favorite":"25","query_type":"1","img":"20160717095412_75970528.jpg","url":"QTEwMTEyMTE="}]
		 */

		public String isnull;
		/**
		 * PageIndex and PageSize are int even though the sample quotes them ("1", "10"). Gson's
		 * int binding parses the quoted digits.
		 */
		public int PageIndex;
		public int PageSize;
		public String count;
		public List<DataBean> data;

		public static class DataBean {
			/**
			 * collect_id : 121
			 * content_id : 112
			 * content : 啊
			 * comment : 的弯弯曲曲啊
			 * title : 啊啊啊
			 * favorite : 25
			 * query_type : 1
			 * img : 20160717095412_75970528.jpg
			 * url : QTEwMTEyMTE=
			 */

			public String collect_id;
			public String content_id;
			public String content;
			public String comment;
			public String title;
			public String favorite;
			/**
			 * This is filled from "type" or "query_type". The sample uses query_type, so type
			 * becomes "1". When Gson writes the object back, it uses "type".
			 */
			@SerializedName(value = "type", alternate = "query_type")
			public String type;
			public String img;
			public String url;
		}
	}
}
