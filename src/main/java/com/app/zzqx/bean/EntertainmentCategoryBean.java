/*
 * A category with a String id and a display name, both read-only once filled.
 */
package com.app.zzqx.bean;

/**
 * 吃喝玩乐的分类
 */
public class EntertainmentCategoryBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
