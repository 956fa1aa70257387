package com.talrato.bosque_museum.tools;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talrato.bosque_museum.R;

/**
 * The plain list row the news, events, artists and exhibits screens fill their lists with: an
 * image from a URL and up to three lines of text (an empty line is hidden).
 */
public class ListRows {

    public static View addRow(LinearLayout list, String image, String title, String subtitle, String text) {
        // The row is inflated with the list as parent but not attached, so it takes the list's
        // layout params; addView below attaches it at the end.
        View row = LayoutInflater.from(list.getContext()).inflate(R.layout.list_row, list, false);
        Picasso.with(list.getContext()).load(image).into((ImageView) row.findViewById(R.id.row_image));
        setLine((TextView) row.findViewById(R.id.row_title), title);
        setLine((TextView) row.findViewById(R.id.row_subtitle), subtitle);
        setLine((TextView) row.findViewById(R.id.row_text), text);
        list.addView(row);
        return row;
    }

    private static void setLine(TextView view, String text) {
        view.setText(text);
        // GONE, not INVISIBLE, so an empty or null line takes no space.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
