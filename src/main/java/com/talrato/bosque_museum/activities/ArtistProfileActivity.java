/*
 * A list screen that asks the server for the artists and adds one row per artist through ListRows.
 * ListScreenActivity does the loading, status check and empty handling, and this class only
 * supplies the call, the status accessors, the items and the row content.
 */
package com.talrato.bosque_museum.activities;

import android.os.Bundle;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.api.ApiInterface;
import com.talrato.bosque_museum.models.pojo.request.ArtistProfileRequestPojo;
import com.talrato.bosque_museum.models.pojo.response.ArtistProfileResponsePojo;
import com.talrato.bosque_museum.tools.ListRows;

import java.util.List;

import retrofit2.Call;

/**
 * Artists screen opened from the dashboard's artist profile tile (no extras): the artists from
 * getartistprofilelist, one row each, or a message when there are none.
 */
public class ArtistProfileActivity extends ListScreenActivity<ArtistProfileResponsePojo, ArtistProfileResponsePojo.ArtistBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has set the heading from the "title" extra, so this fixed
        // title replaces it; the dashboard passes no extras here.
        heading.setText(R.string.artists_title);
    }

    @Override
    Call<ArtistProfileResponsePojo> listCall(ApiInterface apiService) {
        return apiService.getartistprofilelist(new ArtistProfileRequestPojo());
    }

    @Override
    String status(ArtistProfileResponsePojo reply) {
        return reply.getStatus();
    }

    @Override
    String successStatus() {
        // The reply's status must equal this exactly; any other value brings up the listLoadFailed
        // alert instead of rows.
        return "artists_success";
    }

    @Override
    List<ArtistProfileResponsePojo.ArtistBean> items(ArtistProfileResponsePojo reply) {
        // A null or empty list makes the base class show noArtistsData instead of rows.
        return reply.getData();
    }

    @Override
    void addRow(ArtistProfileResponsePojo.ArtistBean item) {
        // Each artist's genre fills the slot that the other list screens use for a date.
        ListRows.addRow(list_layout, item.getImage(), item.getArtist_name(), item.getGenre(), item.getDescription());
    }

    @Override
    int emptyMessage() {
        return R.string.noArtistsData;
    }
}
