/*
 * A file category with id, display name and page url; FragmrntZzqx1Adapter shows the name and
 * opens the url on tap.
 */
package com.app.zzqx.bean;

/**
 * 文件分类：名称和分类页地址
 */
public class ArticleSystemGetCategoryBean {

    private int id;
    private String name;
    private String url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
