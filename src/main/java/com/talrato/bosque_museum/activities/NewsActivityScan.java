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
import com.talrato.bosque_museum.models.pojo.request.PojoMempNewsRequest;
import com.talrato.bosque_museum.models.pojo.response.PojoMempNewsResponse;
import com.talrato.bosque_museum.tools.ConnectionDetector;
import com.talrato.bosque_museum.tools.CustomProgressDialog;
import com.talrato.bosque_museum.tools.ListRows;
import com.talrato.bosque_museum.tools.SingleTonMethods;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * News screen opened from the dashboard's news tile (extra "title"): the museum's news from
 * getNews, one row each, or a message when there is none.
 */
public class NewsActivityScan extends AppCompatActivity {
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
            getNews();
        } else {
            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
        }
    }

    private void getNews() {
        customeProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<PojoMempNewsResponse> call = apiService.getNews(new PojoMempNewsRequest());
        call.enqueue(new retrofit2.Callback<PojoMempNewsResponse>() {
            @Override
            public void onResponse(Call<PojoMempNewsResponse> call, Response<PojoMempNewsResponse> response) {
                customeProgressDialog.dismiss();
                PojoMempNewsResponse newsResponse = response.body();
                if (response.code() != 200 || newsResponse == null) {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                } else if (newsResponse.getStatus().equals("news_success")) {
                    showNews(newsResponse.getData());
                } else {
                    singleTonMethods.alert(getString(R.string.listLoadFailed), true);
                }
            }

            @Override
            public void onFailure(Call<PojoMempNewsResponse> call, Throwable t) {
                Log.e("devlog", t.toString());
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.serverError), true);
            }
        });
    }

    private void showNews(List<PojoMempNewsResponse.NewsBean> news) {
        if (news == null || news.isEmpty()) {
            empty_text.setText(R.string.noNewsData);
            empty_text.setVisibility(View.VISIBLE);
            return;
        }
        for (PojoMempNewsResponse.NewsBean item : news) {
            ListRows.addRow(list_layout, item.getImage(), item.getTitle(), item.getNews_date(), item.getDescription());
        }
    }
}
