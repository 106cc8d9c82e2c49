/*
 * Paged response whose entries hold HelpBean rows of nickname, ctime and icon; PageIndex and
 * PageSize are ints here while count and isnull stay text.
 */
package cn.welbedor.global.beans;

import java.util.List;

public class Help {

    public String code;
    public String description;
    public int timestamp;
    public List<ObjectBean> object;

    public static class ObjectBean {
        public String count;
        public int PageSize;
        public int PageIndex;
        public String isnull;
        public List<HelpBean> help;

        public static class HelpBean {
            public String nickname;
            public String ctime;
            public String icon;
        }
    }
}
