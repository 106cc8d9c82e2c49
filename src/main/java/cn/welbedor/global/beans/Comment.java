/*
 * Response listing comments; each data entry holds nickname, icon, ctime and comment text, plus
 * one nested comment_b with the same fields. Because comment_b is a single object without its own
 * nested field, an entry nests at most one level deep.
 */
package cn.welbedor.global.beans;

import java.util.List;

public class Comment {

    public String code;
    public String description;
    public List<ObjectBean> object;
    public int timestamp;

    public static class ObjectBean {
        public String isnull;
        public List<DataBean> data;

        public static class DataBean {
            public String id;
            public String nickname;
            public String ctime;
            public String icon;
            public String comment;
            public String type;
            public String content_id;
            public CommentBBean comment_b;

            public static class CommentBBean {
                public String id;
                public String nickname;
                public String ctime;
                public String icon;
                public String comment;
            }
        }
    }
}
