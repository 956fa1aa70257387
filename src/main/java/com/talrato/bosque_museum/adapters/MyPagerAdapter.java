/*
 * Shows one full-size image page per entry of the array given at construction. Each page is a new
 * ImageView, filled either by Glide or by the placeholder, then added to the container and
 * returned as its own key for isViewFromObject and destroyItem.
 */
package com.talrato.bosque_museum.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talrato.bosque_museum.R;

/**
 * The exhibit's picture pager: one page per image URL, the image loaded with Glide. An empty URL
 * gives a page showing only the placeholder.
 */
public class MyPagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final String[] imageUrls;

    public MyPagerAdapter(Context context, String[] imageUrls) {
        mContext = context;
        // A null array becomes an empty one, so getCount returns 0 and no page is ever built.
        this.imageUrls = imageUrls == null ? new String[0] : imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(mContext);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url = imageUrls[position];
        // Whitespace-only entries count as empty too: "  " shows the placeholder without a load.
        // Other entries are trimmed, so " a.jpg " loads "a.jpg".
        if (url == null || url.trim().isEmpty()) {
            image.setImageResource(R.drawable.adapter_image_placeholder);
        } else {
            // The placeholder stays in place until Glide delivers the image.
            Glide.with(mContext).load(url.trim()).placeholder(R.drawable.adapter_image_placeholder).into(image);
        }
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
