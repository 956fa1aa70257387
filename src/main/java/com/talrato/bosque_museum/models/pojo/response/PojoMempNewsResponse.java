/*
 * Models the news reply as a status string and a list of NewsBean items, each with title, date,
 * description and image address, exposed through getters with no setters.
 */
package com.talrato.bosque_museum.models.pojo.response;

import java.util.List;

/**
 * Reply of fetching the news: status "news_success" and the news items.
 */
public class PojoMempNewsResponse {

    private String status;
    private List<NewsBean> data;

    public String getStatus() {
        return status;
    }

    public List<NewsBean> getData() {
        return data;
    }

    public static class NewsBean {
        private String title;
        /**
         * news_date stays a raw string: nothing here parses or validates it, so any sorting on it
         * compares text.
         */
        private String news_date;
        private String description;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getNews_date() {
            return news_date;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }
    }
}
