/*
 * Holds one page of goods reviews read from JSON; each ListBean carries the reviewer, the reviewed
 * sku name, a score, the text, images, the reply and the time.
 */
package com.app.zzqx.bean;

import java.util.List;

/**
 * 商品评价 Goodsevaluate/page
 */
public class GoodsevaluatePageBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Replaces the whole row list; it is the only setter here, so the rows themselves are
     * read-only after parsing.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String member_headimg;
        private String member_name;
        private String sku_name;
        /**
         * The score is kept as a float, so a fractional rating such as 4.5 parses without loss.
         */
        private float scores;
        private String content;
        /** 评价图片，多张用逗号隔开 */
        private String images;
        /** 商家回复 */
        private String explain_first;
        /** 评价时间（秒） */
        private long create_time;

        public String getMember_headimg() {
            return member_headimg;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getSku_name() {
            return sku_name;
        }

        public float getScores() {
            return scores;
        }

        public String getContent() {
            return content;
        }

        public String getImages() {
            return images;
        }

        public String getExplain_first() {
            return explain_first;
        }

        /**
         * The value is in seconds, so multiply by 1000 before passing it to anything that expects
         * milliseconds.
         */
        public long getCreate_time() {
            return create_time;
        }
    }
}
