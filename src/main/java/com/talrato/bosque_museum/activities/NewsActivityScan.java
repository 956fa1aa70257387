/*
 * A list screen that loads the museum news and adds one row per item. ListScreenActivity handles
 * the request, the status check and empty lists, and this class supplies the call and the row
 * content.
 */
package com.talrato.bosque_museum.activities;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.api.ApiInterface;
import com.talrato.bosque_museum.models.pojo.request.PojoMempNewsRequest;
import com.talrato.bosque_museum.models.pojo.response.PojoMempNewsResponse;
import com.talrato.bosque_museum.tools.ListRows;

import java.util.List;

import retrofit2.Call;

/**
 * News screen opened from the dashboard's news tile (extra "title"): the museum's news from
 * getNews, one row each, or a message when there is none.
 */
public class NewsActivityScan extends ListScreenActivity<PojoMempNewsResponse, PojoMempNewsResponse.NewsBean> {

    @Override
    Call<PojoMempNewsResponse> listCall(ApiInterface apiService) {
        return apiService.getNews(new PojoMempNewsRequest());
    }

    @Override
    String status(PojoMempNewsResponse reply) {
        return reply.getStatus();
    }

    @Override
    String successStatus() {
        // The reply's status must equal this exactly; anything else gives the listLoadFailed
        // alert.
        return "news_success";
    }

    @Override
    List<PojoMempNewsResponse.NewsBean> items(PojoMempNewsResponse reply) {
        // A null or empty list makes the base class show noNewsData.
        return reply.getData();
    }

    @Override
    void addRow(PojoMempNewsResponse.NewsBean item) {
        // The news date fills the second text slot of the row.
        ListRows.addRow(list_layout, item.getImage(), item.getTitle(), item.getNews_date(), item.getDescription());
    }

    @Override
    int emptyMessage() {
        return R.string.noNewsData;
    }
}
