/*
 * Describes a button that is either built locally with a drawable resource id through the
 * three-argument constructor or filled by setters with an image address, level and raw json text;
 * tbas groups buttons into one page.
 */
package com.app.zzqx.bean;

import java.util.List;

/**
 * 按钮：我的页面的功能格子，商城首页的分类按钮（tbas 为一页的按钮）
 */
public class TbaBean {

    private String name;
    private long id;
    /**
     * imgId has no setter and is set only by the three-argument constructor, so it is 0 after the
     * no-argument one.
     */
    private int imgId;
    private String img;
    private int level;
    private String json;
    private List<TbaBean> tbas;

    /**
     * The no-argument constructor serves JSON parsing and building through setters.
     */
    public TbaBean() {
    }

    public TbaBean(String name, long id, int imgId) {
        this.name = name;
        this.id = id;
        this.imgId = imgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getImgId() {
        return imgId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public List<TbaBean> getTbas() {
        return tbas;
    }

    public void setTbas(List<TbaBean> tbas) {
        this.tbas = tbas;
    }
}
