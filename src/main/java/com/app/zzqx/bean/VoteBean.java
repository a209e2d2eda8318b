/*
 * One vote candidate parsed from JSON; every field has a getter only, so a count or vote state
 * changes only by parsing a new object.
 */
package com.app.zzqx.bean;

/**
 * 投票对象 vote/get_list：名称、介绍、图片、票数，is_vote 为 1 时已投过
 */
public class VoteBean {

    private int id;
    private String name;
    private String introduce;
    private String cover;
    private int num;
    private int is_vote;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getCover() {
        return cover;
    }

    public int getNum() {
        return num;
    }

    public int getIs_vote() {
        return is_vote;
    }
}
