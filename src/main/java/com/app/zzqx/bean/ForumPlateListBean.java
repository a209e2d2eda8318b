/*
 * A forum board with an int id and a name; lists of these fill the all-boards row of
 * ForumHotListBean.
 */
package com.app.zzqx.bean;

/**
 * 论坛板块 forum/plate_list
 */
public class ForumPlateListBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
