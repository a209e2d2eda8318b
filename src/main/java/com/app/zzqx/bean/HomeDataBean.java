/*
 * Wraps the home screen response in BaseBean, whose data is a DataBean. DataBean holds two int
 * flags, one article list per column with rows of WorkTabulationBean, and a separate live_list
 * whose rows have their own type. A column list stays null when its key is missing from the JSON,
 * so callers need a null check before iterating.
 */
package com.app.zzqx.bean;

import java.util.List;

/**
 * 首页数据：article/get_show_config 的答题、投票开关（paper、active），article/index 的各栏目文章和直播
 */
public class HomeDataBean extends BaseBean<HomeDataBean.DataBean> {

    /**
     * Every field is read-only; a new home state means parsing a new object.
     */
    public static class DataBean {
        /**
         * paper and active are kept as the raw ints from JSON; no value is checked in this class.
         */
        private int paper;
        private int active;
        private List<WorkTabulationBean> notice;
        private List<WorkTabulationBean> work_tabulation;
        private List<WorkTabulationBean> government_work;
        private List<WorkTabulationBean> interact;
        private List<WorkTabulationBean> bbs;
        private List<WorkTabulationBean> unawares;
        private List<WorkTabulationBean> video;
        private List<WorkTabulationBean> project_tackling;
        private List<WorkTabulationBean> healthy_pension;
        private List<WorkTabulationBean> countryside_ecommerce;
        private List<WorkTabulationBean> government_sector;
        private List<WorkTabulationBean> township_streets;
        /**
         * live uses the article row shape while live_list uses ArticleGetLiveBean, so the two
         * lists are not interchangeable.
         */
        private List<WorkTabulationBean> live;
        private List<ArticleGetLiveBean> live_list;

        public int getPaper() {
            return paper;
        }

        public int getActive() {
            return active;
        }

        public List<WorkTabulationBean> getNotice() {
            return notice;
        }

        public List<WorkTabulationBean> getWork_tabulation() {
            return work_tabulation;
        }

        public List<WorkTabulationBean> getGovernment_work() {
            return government_work;
        }

        public List<WorkTabulationBean> getInteract() {
            return interact;
        }

        public List<WorkTabulationBean> getBbs() {
            return bbs;
        }

        public List<WorkTabulationBean> getUnawares() {
            return unawares;
        }

        public List<WorkTabulationBean> getVideo() {
            return video;
        }

        public List<WorkTabulationBean> getProject_tackling() {
            return project_tackling;
        }

        public List<WorkTabulationBean> getHealthy_pension() {
            return healthy_pension;
        }

        public List<WorkTabulationBean> getCountryside_ecommerce() {
            return countryside_ecommerce;
        }

        public List<WorkTabulationBean> getGovernment_sector() {
            return government_sector;
        }

        public List<WorkTabulationBean> getTownship_streets() {
            return township_streets;
        }

        public List<WorkTabulationBean> getLive() {
            return live;
        }

        public List<ArticleGetLiveBean> getLive_list() {
            return live_list;
        }

        /**
         * 文章列表的一行
         */
        public static class WorkTabulationBean {
            /**
             * The article id is a long; it is the value passed as the newsid extra when an article
             * row is opened.
             */
            private long id;
            private String title;
            private String introduce;
            private String author;
            /**
             * create_time is read straight from JSON as a long; nothing here converts it.
             */
            private long create_time;
            /**
             * The cover address is kept as sent and is null when the key is absent.
             */
            private String cover;

            public long getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getAuthor() {
                return author;
            }

            public long getCreate_time() {
                return create_time;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
