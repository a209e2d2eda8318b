/*
 * Holds the administrator's list of letters; each ListBean gives the id, title, sender's real
 * name, content, creation time, state is_final and the public flag is_show. is_show is the only
 * row field with a setter, so it alone can be changed on a loaded row.
 */
package com.app.zzqx.bean;

import java.util.List;

/**
 * 管理员的信件列表 emailBox/all_list
 */
public class EmailBoxAllList {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Replaces the list reference, so rows in any earlier list are no longer reachable from this
     * object.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String id;
        private String title;
        private long create_time;
        private String realname;
        private String content;
        /** 0 未处理，1 已回复，2 已转发 */
        private int is_final;
        /** "1" 在公开信件中展示 */
        private String is_show;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public long getCreate_time() {
            return create_time;
        }

        public String getRealname() {
            return realname;
        }

        public String getContent() {
            return content;
        }

        public int getIs_final() {
            return is_final;
        }

        public String getIs_show() {
            return is_show;
        }

        /**
         * Changes the flag in place, so every holder of this same ListBean sees the new value.
         */
        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }
    }
}
