package com.talrato.bosque_museum.activities;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.api.ApiInterface;
import com.talrato.bosque_museum.models.pojo.request.EventsRequest;
import com.talrato.bosque_museum.models.pojo.response.EventsResponse;
import com.talrato.bosque_museum.tools.ListRows;

import java.util.List;

import retrofit2.Call;

/**
 * Events screen opened from the dashboard's events tile. Extras: "title"; "method", the request's
 * method ("get_events"); "sucess_msg", the status that means success ("events_success"). Shows the
 * events from getEventslist, one row each, or a message when there are none.
 */
public class EventsListActivity extends ListScreenActivity<EventsResponse, EventsResponse.EventBean> {

    @Override
    Call<EventsResponse> listCall(ApiInterface apiService) {
        // The request's method comes from the caller's "method" extra; the dashboard passes
        // "get_events".
        return apiService.getEventslist(new EventsRequest(getIntent().getStringExtra("method")));
    }

    @Override
    String status(EventsResponse reply) {
        return reply.getStatus();
    }

    @Override
    String successStatus() {
        // The success status also comes from the caller, under the key "sucess_msg" as spelled. If
        // the extra is absent, equals(null) is false, so every reply shows the list-load alert.
        return getIntent().getStringExtra("sucess_msg");
    }

    @Override
    List<EventsResponse.EventBean> items(EventsResponse reply) {
        return reply.getData();
    }

    @Override
    void addRow(EventsResponse.EventBean item) {
        ListRows.addRow(list_layout, item.getImage(), item.getEvent_name(), item.getEvent_date(), item.getDescription());
    }

    @Override
    int emptyMessage() {
        return R.string.noEventsData;
    }
}
