/*
 * Models the events reply as a status string plus a list of EventBean entries with name, date,
 * description and image, all held as strings. No field is assigned here, so every getter returns
 * null until the object is populated.
 */
package com.talrato.bosque_museum.models.pojo.response;

import java.util.List;

/**
 * Reply of fetching the events list: the status the caller expects and the events.
 */
public class EventsResponse {

    private String status;
    private List<EventBean> data;

    public String getStatus() {
        return status;
    }

    public List<EventBean> getData() {
        return data;
    }

    public static class EventBean {
        private String event_name;
        /**
         * event_date is an unparsed string, so any formatting or date ordering is up to the
         * reader.
         */
        private String event_date;
        private String description;
        private String image;

        public String getEvent_name() {
            return event_name;
        }

        public String getEvent_date() {
            return event_date;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }
    }
}
