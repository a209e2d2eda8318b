package com.app.zzqx.bean;

import java.util.List;

/**
 * 商品评价列表 Goodsevaluate/page
 */
public class GoodsevaluatePageBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /** 头像，完整地址 */
        private String member_headimg;
        private String member_name;
        private float scores;
        private String content;
        private String sku_name;
        /** 秒 */
        private long create_time;
        /** 商家回复 */
        private String explain_first;
        /** 图片相对路径，逗号隔开 */
        private String images;

        public String getMember_headimg() {
            return member_headimg;
        }

        public String getMember_name() {
            return member_name;
        }

        public float getScores() {
            return scores;
        }

        public String getContent() {
            return content;
        }

        public String getSku_name() {
            return sku_name;
        }

        public long getCreate_time() {
            return create_time;
        }

        public String getExplain_first() {
            return explain_first;
        }

        public String getImages() {
            return images;
        }
    }
}
