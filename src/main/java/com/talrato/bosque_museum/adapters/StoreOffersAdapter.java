/*
 * Binds two parallel lists to RecyclerView rows. The row count and thumbnails come from
 * thumbnailUrls, and the tap target comes from videoLinks at the same index. The click listener is
 * set once per holder and reads the holder's current adapter position on each tap, so a recycled
 * row opens the video of the position it now shows.
 */
package com.talrato.bosque_museum.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.activities.MusicVideoPlayerActivity;

import java.util.ArrayList;

/**
 * The exhibit's horizontal video list: a row per video thumbnail; a tap plays that row's video in
 * MusicVideoPlayerActivity (extra "video_url").
 */
public class StoreOffersAdapter extends RecyclerView.Adapter<StoreOffersAdapter.ViewHolder> {

    private final Activity activity;
    private final ArrayList<String> thumbnailUrls;
    private final ArrayList<String> videoLinks;

    public StoreOffersAdapter(Activity activity, ArrayList<String> thumbnailUrls, ArrayList<String> videoLinks) {
        this.activity = activity;
        // Null lists are replaced by empty ones; a null thumbnail list gives zero rows.
        this.thumbnailUrls = thumbnailUrls == null ? new ArrayList<String>() : thumbnailUrls;
        this.videoLinks = videoLinks == null ? new ArrayList<String>() : videoLinks;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(activity).inflate(R.layout.store_offer_item, parent, false);
        final ViewHolder holder = new ViewHolder(row);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured here, because the holder
                // is rebound to other positions as rows recycle.
                int position = holder.getAdapterPosition();
                // NO_POSITION occurs while the row is being removed or relaid out. The size check
                // matters because rows follow thumbnailUrls: with 3 thumbnails and 2 links,
                // tapping the third row does nothing.
                if (position == RecyclerView.NO_POSITION || position >= videoLinks.size()) {
                    return;
                }
                Intent intent = new Intent(activity, MusicVideoPlayerActivity.class);
                intent.putExtra("video_url", videoLinks.get(position));
                activity.startActivity(intent);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String url = thumbnailUrls.get(position);
        // Same rule as the image pager: null or blank shows the placeholder; otherwise the trimmed
        // address is loaded.
        if (url == null || url.trim().isEmpty()) {
            holder.thumbnail.setImageResource(R.drawable.adapter_image_placeholder);
        } else {
            Glide.with(activity).load(url.trim()).placeholder(R.drawable.adapter_image_placeholder).into(holder.thumbnail);
        }
    }

    @Override
    public int getItemCount() {
        // Only the thumbnail list sets the count, so extra video links never get a row.
        return thumbnailUrls.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;

        ViewHolder(View row) {
            super(row);
            thumbnail = row.findViewById(R.id.store_offer_thumbnail);
        }
    }
}
