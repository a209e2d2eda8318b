/*
 * Wraps the list of own-column entries, each with an icon, a title and a link string; getList
 * stays null until a list is filled in.
 */
package com.app.zzqx.bean;

import java.util.List;

/**
 * 自有栏目 article_own/get_list：图标、标题、链接（网址，或小程序的 json）
 */
public class ArticleOwnGetListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String icon;
        private String title;
        private String link;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }
    }
}
