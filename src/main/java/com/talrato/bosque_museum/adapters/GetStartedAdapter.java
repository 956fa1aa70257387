/*
 * Supplies a ViewPager with onboarding pages built from three parallel resource arrays indexed by
 * page position. instantiateItem inflates a page, colours it and fills its text, adds it to the
 * container, and returns the view itself as the page key. isViewFromObject matches that key by
 * identity, and destroyItem removes it.
 */
package com.talrato.bosque_museum.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrato.bosque_museum.R;

/**
 * The four onboarding pages of GetStartedActivity, each a title and a text on its own colour.
 * The screen treats page index 3 as the last one.
 */
public class GetStartedAdapter extends PagerAdapter {

    /**
     * Entry i of each array belongs to page i. getCount reads only TITLES, so adding a title
     * without a matching text and colour makes position 4 index past TEXTS or COLOURS and throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] TITLES = {R.string.getstarted_title_1, R.string.getstarted_title_2,
            R.string.getstarted_title_3, R.string.getstarted_title_4};
    private static final int[] TEXTS = {R.string.getstarted_text_1, R.string.getstarted_text_2,
            R.string.getstarted_text_3, R.string.getstarted_text_4};
    private static final int[] COLOURS = {R.color.getstarted_page_1, R.color.getstarted_page_2,
            R.color.getstarted_page_3, R.color.getstarted_page_4};

    private final Context mContext;

    public GetStartedAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the page is added explicitly below; with true, inflate
        // would return the container rather than the page.
        View page = LayoutInflater.from(mContext).inflate(R.layout.getstarted_page, container, false);
        page.setBackgroundColor(ContextCompat.getColor(mContext, COLOURS[position]));
        TextView title = page.findViewById(R.id.getstarted_page_title);
        TextView text = page.findViewById(R.id.getstarted_page_text);
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/PoppinsRegular.ttf");
        // The regular font is the base, and the title asks for BOLD on top of it.
        title.setTypeface(font, Typeface.BOLD);
        text.setTypeface(font);
        title.setText(TITLES[position]);
        text.setText(TEXTS[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key returned by instantiateItem is the view itself, so it can be cast and removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison holds because each page's key is its own view.
        return view == object;
    }
}
