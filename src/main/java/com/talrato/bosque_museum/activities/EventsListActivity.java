package com.talrato.bosque_museum.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.api.ApiClient;
import com.talrato.bosque_museum.api.ApiInterface;
import com.talrato.bosque_museum.models.pojo.request.EventsRequest;
import com.talrato.bosque_museum.models.pojo.response.EventsResponse;
import com.talrato.bosque_museum.tools.ConnectionDetector;
import com.talrato.bosque_museum.tools.CustomProgressDialog;
import com.talrato.bosque_museum.tools.ListRows;
import com.talrato.bosque_museum.tools.SingleTonMethods;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Events screen opened from the dashboard's events tile. Extras: "title"; "method", the request's
 * method ("get_events"); "sucess_msg", the status that means success ("events_success"). Shows the
 * events from getEventslist, one row each, or a message when there are none.
 */
public class EventsListActivity extends AppCompatActivity {
    LinearLayout list_layout;
    TextView heading, empty_text;
    ImageView back_img;
    CustomProgressDialog customeProgressDialog;
    Context mContext = this;
    SingleTonMethods singleTonMethods;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        list_layout = (LinearLayout) findViewById(R.id.list_layout);
        heading = (TextView) findViewById(R.id.heading);
        empty_text = (TextView) findViewById(R.id.empty_text);
        back_img = (ImageView) findViewById(R.id.back_img);
        customeProgressDialog = new CustomProgressDialog(mContext);
        singleTonMethods = new SingleTonMethods(mContext);
        heading.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf"), Typeface.BOLD);
        heading.setText(getIntent().getStringExtra("title"));
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {
            getEventslist();
        } else {
            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
        }
    }

    private void getEventslist() {
        customeProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<EventsResponse> call = apiService.getEventslist(new EventsRequest(getIntent().getStringExtra("method")));
        call.enqueue(new retrofit2.Callback<EventsResponse>() {
            @Override
            public void onResponse(Call<EventsResponse> call, Response<EventsResponse> response) {
                customeProgressDialog.dismiss();
                EventsResponse eventsResponse = response.body();
                if (response.code() != 200 || eventsResponse == null) {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                } else if (eventsResponse.getStatus().equals(getIntent().getStringExtra("sucess_msg"))) {
                    showEvents(eventsResponse.getData());
                } else {
                    singleTonMethods.alert(getString(R.string.listLoadFailed), true);
                }
            }

            @Override
            public void onFailure(Call<EventsResponse> call, Throwable t) {
                Log.e("devlog", t.toString());
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.serverError), true);
            }
        });
    }

    private void showEvents(List<EventsResponse.EventBean> events) {
        if (events == null || events.isEmpty()) {
            empty_text.setText(R.string.noEventsData);
            empty_text.setVisibility(View.VISIBLE);
            return;
        }
        for (EventsResponse.EventBean item : events) {
            ListRows.addRow(list_layout, item.getImage(), item.getEvent_name(), item.getEvent_date(), item.getDescription());
        }
    }
}
