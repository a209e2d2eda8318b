/*
 * Holds a brand page read from JSON, where each ListBean in list pairs a brand id with its display
 * name.
 */
package com.app.zzqx.bean;

import java.util.List;

/**
 * 品牌 goodsbrand/page
 */
public class GoodsBrandBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String brand_id;
        private String brand_name;

        public String getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }
    }
}
