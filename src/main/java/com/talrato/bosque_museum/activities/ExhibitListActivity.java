package com.talrato.bosque_museum.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.api.ApiInterface;
import com.talrato.bosque_museum.models.pojo.request.ExhibitsListRequestPojo;
import com.talrato.bosque_museum.models.pojo.response.ExhibitsListResponsePojo;
import com.talrato.bosque_museum.tools.ListRows;
import com.talrato.bosque_museum.tools.PrefManager;

import java.util.List;

import retrofit2.Call;

/**
 * Exhibits screen opened from the dashboard's exhibitors tile (extra "title"): the exhibits from
 * getexhibitlist, one row each, or a message when there are none. A tap on an exhibit hands its id
 * over in the prefs ("e_id", with "from_page") and opens BusinessInfoOnlineActivity.
 */
public class ExhibitListActivity extends ListScreenActivity<ExhibitsListResponsePojo, ExhibitsListResponsePojo.ExhibitBean> {
    PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, which starts the list request. That way it is already in
        // place when rows are added and their clicks use it.
        prefManager = new PrefManager(mContext);
        super.onCreate(savedInstanceState);
    }

    @Override
    Call<ExhibitsListResponsePojo> listCall(ApiInterface apiService) {
        return apiService.getexhibitlist(new ExhibitsListRequestPojo());
    }

    @Override
    String status(ExhibitsListResponsePojo reply) {
        return reply.getStatus();
    }

    @Override
    String successStatus() {
        return "exhibits_success";
    }

    @Override
    List<ExhibitsListResponsePojo.ExhibitBean> items(ExhibitsListResponsePojo reply) {
        return reply.getData();
    }

    @Override
    void addRow(final ExhibitsListResponsePojo.ExhibitBean item) {
        // Exhibits have no date, so "" leaves the row's second line empty.
        View row = ListRows.addRow(list_layout, item.getAsset_image(), item.getAsset_name(), "", item.getDescription());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hand-off to BusinessInfoOnlineActivity goes through the prefs, not extras.
                // Both keys are written before the screen starts, because it reads "e_id" in its
                // onCreate.
                prefManager.setString("e_id", item.getExhibit_id());
                prefManager.setString("from_page", "exhibits");
                startActivity(new Intent(mContext, BusinessInfoOnlineActivity.class));
            }
        });
    }

    @Override
    int emptyMessage() {
        return R.string.noExhibitsData;
    }
}
