/*
 * Wraps a page of file rows for FragmrntZzqx1Adapter. ListBean doubles as a MultiItemEntity:
 * itemType starts at 0, so a row renders as a file. A row given itemType 1 and a category list
 * through the setters renders as the category header instead.
 */
package com.app.zzqx.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 文件列表 articleSystem/getFileList
 */
public class ArticleSystemGetFileListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一个文件；itemType 1 的一行是列表头部的分类
     */
    public static class ListBean implements MultiItemEntity {
        private int id;
        private String title;
        private String url;
        private long create_time;
        /**
         * Defaults to 0, the file layout; only setItemType changes it, and the adapter registers
         * layouts for 0 and 1 only.
         */
        private int itemType;
        /**
         * Read only for itemType 1 rows; the adapter iterates it, so a header row needs a non-null
         * list.
         */
        private List<ArticleSystemGetCategoryBean> articleSystemGetCategoryBeans;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public long getCreate_time() {
            return create_time;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public List<ArticleSystemGetCategoryBean> getArticleSystemGetCategoryBeans() {
            return articleSystemGetCategoryBeans;
        }

        public void setArticleSystemGetCategoryBeans(List<ArticleSystemGetCategoryBean> articleSystemGetCategoryBeans) {
            this.articleSystemGetCategoryBeans = articleSystemGetCategoryBeans;
        }
    }
}
