package com.talrato.bosque_museum.models.pojo.response;

import java.util.List;

/**
 * Reply of fetching the "all about" content: the status string and the expo information, a list
 * of titled texts.
 */
public class AllAboutResponse {

    /**
     * No constructor or setter assigns these fields, so a plain new instance holds null for both,
     * not an empty list.
     */
    private String status;
    private List<Data> data;

    public String getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private String title;
        private String description;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
