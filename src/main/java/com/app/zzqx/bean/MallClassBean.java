/*
 * One category node from the tree response; child_list holds the next level in the same type, so
 * the tree nests as deep as the JSON does.
 */
package com.app.zzqx.bean;

import java.util.List;

/**
 * 商品分类 Goodscategory/tree，child_list 为下一级
 */
public class MallClassBean {

    private long category_id;
    private String category_name;
    private String image;
    private int level;
    private List<MallClassBean> child_list;

    public long getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getImage() {
        return image;
    }

    /**
     * image and child_list are the only settable fields, so a caller can change a node's picture
     * or children after parsing while id, name and level stay as sent.
     */
    public void setImage(String image) {
        this.image = image;
    }

    public int getLevel() {
        return level;
    }

    public List<MallClassBean> getChild_list() {
        return child_list;
    }

    public void setChild_list(List<MallClassBean> child_list) {
        this.child_list = child_list;
    }
}
