package com.talrato.bosque_museum.models.pojo.response;

import java.util.ArrayList;

/**
 * Reply of fetching the selfie list: the status string and the user's selfies, oldest first.
 */
public class PojoSelfieResponse {

    private String status;
    /**
     * Oldest first, so the newest is the last item; with five selfies it is at index 4.
     */
    private ArrayList<Selfie> selfies;

    public String getStatus() {
        return status;
    }

    public ArrayList<Selfie> getSelfies() {
        return selfies;
    }

    /** One uploaded selfie: the address of its image. */
    public static class Selfie {

        private String image;

        public String getImage() {
            return image;
        }
    }
}
