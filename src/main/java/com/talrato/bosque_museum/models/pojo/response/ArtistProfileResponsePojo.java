/*
 * Models the artist list reply as a status string and a list of ArtistBean entries, each with
 * name, genre, description and image address. Nothing in the class assigns a field, so a fresh
 * instance returns null from every getter.
 */
package com.talrato.bosque_museum.models.pojo.response;

import java.util.List;

/**
 * Reply of fetching the artist profile list: status "artists_success" and the artists.
 */
public class ArtistProfileResponsePojo {

    private String status;
    /**
     * data stays null unless populated elsewhere, so code that iterates it has to handle that
     * case.
     */
    private List<ArtistBean> data;

    public String getStatus() {
        return status;
    }

    public List<ArtistBean> getData() {
        return data;
    }

    public static class ArtistBean {
        private String artist_name;
        private String genre;
        private String description;
        private String image;

        public String getArtist_name() {
            return artist_name;
        }

        public String getGenre() {
            return genre;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }
    }
}
