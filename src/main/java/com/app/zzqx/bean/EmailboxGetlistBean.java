/*
 * Wraps one page of letters, used both for the public mailbox list and for the user's own letters.
 * Each ListBean holds an id, title, type, content, creation time, state code and reply.
 * FragmrntZzqx2Adapter shows the title, content and time, turns is_final into a label, and opens
 * the detail by id.
 */
package com.app.zzqx.bean;

import java.util.List;

/**
 * 信箱的信件列表 emailBox/getList，我的信件 emailBox/my_list
 */
public class EmailboxGetlistBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String title;
        private String type;
        private String content;
        private long create_time;
        /** 0 未处理，1 已回复，2 已转发 */
        private int is_final;
        private String reply;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public long getCreate_time() {
            return create_time;
        }

        /**
         * Codes other than 1 and 2 fall to the 未处理 label in FragmrntZzqx2Adapter.
         */
        public int getIs_final() {
            return is_final;
        }

        public String getReply() {
            return reply;
        }
    }
}
