/*
 * Holds the mailbox landing data: header image, name, introduction, the two prefixes and one page
 * of articles. Each ArticleListBean carries a cover and a thumb image, a video address, a display
 * name, a creation time and the promotional_film flag. Fields have only getters, so anything
 * absent stays null, 0 or false.
 */
package com.app.zzqx.bean;

import java.util.List;

/**
 * 信箱 emailBox/index：信箱的头图、名称、介绍，图片和视频地址前缀，一页文章
 */
public class EmailboxIndexBean {

    private String heading;
    private String name;
    private String introduce;
    private String image_suffix;
    private String video_suffix;
    private List<ArticleListBean> article_list;

    public String getHeading() {
        return heading;
    }

    public String getName() {
        return name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getImage_suffix() {
        return image_suffix;
    }

    public String getVideo_suffix() {
        return video_suffix;
    }

    public List<ArticleListBean> getArticle_list() {
        return article_list;
    }

    public static class ArticleListBean {
        private long id;
        private String title;
        private String introduce;
        private String showname;
        private long create_time;
        private String cover;
        private String thumb;
        private String video;
        /**
         * A plain boolean, so a missing value reads false.
         */
        private boolean promotional_film;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getShowname() {
            return showname;
        }

        public long getCreate_time() {
            return create_time;
        }

        public String getCover() {
            return cover;
        }

        public String getThumb() {
            return thumb;
        }

        public String getVideo() {
            return video;
        }

        /**
         * 是否宣传片（视频）
         */
        public boolean isPromotionalFilm() {
            return promotional_film;
        }
    }
}
