/*
 * Pairs a brand list with an attribute list through plain accessors that store and return the
 * given list references unchanged; either stays null until its setter runs.
 */
package com.app.zzqx.bean;

import java.util.List;

/**
 * 品牌和属性
 */

public class GoodscategoryRelevanceinfoBean {

    private List<GoodsBrandBean.ListBean> brand_list;
    private List<GoodsAttributeListBean> attribute_list;

    public List<GoodsBrandBean.ListBean> getBrand_list() {
        return brand_list;
    }

    public void setBrand_list(List<GoodsBrandBean.ListBean> brand_list) {
        this.brand_list = brand_list;
    }

    public List<GoodsAttributeListBean> getAttribute_list() {
        return attribute_list;
    }

    public void setAttribute_list(List<GoodsAttributeListBean> attribute_list) {
        this.attribute_list = attribute_list;
    }

}
