/*
 * The shared base of the list screens. onCreate binds the views, sets the heading from "title" and
 * starts getList once there is a connection. getList sends the subclass's listCall and checks the
 * reply against successStatus. showList then either adds one row per item through addRow or shows
 * the emptyMessage text. The request starts inside onCreate, so any field that a subclass's addRow
 * needs should be set before super.onCreate returns, as ExhibitListActivity does.
 */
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
import com.talrato.bosque_museum.tools.ConnectionDetector;
import com.talrato.bosque_museum.tools.CustomProgressDialog;
import com.talrato.bosque_museum.tools.SingleTonMethods;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * What the news, events, artists and exhibits screens share: the list layout under the "title"
 * extra, the connection check, the call with its progress dialog and alerts, and the message for
 * an empty list. Each screen gives its call, its success status, its items and how a row shows.
 */
public abstract class ListScreenActivity<T, I> extends AppCompatActivity {
    /**
     * The container that addRow implementations append their row views to.
     */
    LinearLayout list_layout;
    /**
     * empty_text is used only when the item list is null or empty.
     */
    TextView heading, empty_text;
    ImageView back_img;
    CustomProgressDialog customeProgressDialog;
    Context mContext = this;
    SingleTonMethods singleTonMethods;
    ConnectionDetector cd;

    /**
     * Builds the request from the given service; the base class enqueues it.
     */
    abstract Call<T> listCall(ApiInterface apiService);

    /**
     * Reads the status string that is compared with successStatus.
     */
    abstract String status(T reply);

    /**
     * Compared with equals against the reply's status, so it must match exactly.
     */
    abstract String successStatus();

    /**
     * May return null; showList treats that like an empty list.
     */
    abstract List<I> items(T reply);

    /**
     * Called once per item in list order and should add its view to list_layout.
     */
    abstract void addRow(I item);

    /** The message shown when the list is empty. */
    abstract int emptyMessage();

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
        // Subclasses that set the heading after super.onCreate replace this text.
        heading.setText(getIntent().getStringExtra("title"));
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {
            getList();
        } else {
            // With no connection nothing is fetched and the list stays empty.
            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
        }
    }

    private void getList() {
        customeProgressDialog.show();
        listCall(ApiClient.getClient().create(ApiInterface.class)).enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Dismissed first so the dialog closes whatever the reply holds.
                customeProgressDialog.dismiss();
                T reply = response.body();
                // A non-200 code or a null body is a server error; the status is only read from a
                // parsed reply.
                if (response.code() != 200 || reply == null) {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                } else if (status(reply).equals(successStatus())) {
                    showList(items(reply));
                } else {
                    // A reply that parses but has the wrong status gets a generic load-failed
                    // alert, not the empty-list message.
                    singleTonMethods.alert(getString(R.string.listLoadFailed), true);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                Log.e("devlog", t.toString());
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.serverError), true);
            }
        });
    }

    private void showList(List<I> items) {
        // No items, whether the list is null or empty, shows the subclass's message and adds no
        // rows.
        if (items == null || items.isEmpty()) {
            empty_text.setText(emptyMessage());
            empty_text.setVisibility(View.VISIBLE);
            return;
        }
        // Rows are appended to list_layout without clearing it first.
        for (I item : items) {
            addRow(item);
        }
    }
}
