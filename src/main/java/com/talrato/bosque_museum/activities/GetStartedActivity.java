/*
 * Shows an onboarding pager with a row of indicator dots built from the adapter's page count. The
 * selected page's dot uses the selected drawable and the others use the unselected one. On the
 * fourth page the dots give way to a button. The button opens DashBoardActivity, stores
 * isgetstartedscreen as true in PrefManager and finishes this screen. onCreate must bind
 * viewPagerCountDots and letsgo_img before setReference() builds the dots, since both views are
 * used there.
 */
package com.talrato.bosque_museum.activities;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.adapters.GetStartedAdapter;
import com.talrato.bosque_museum.tools.PrefManager;
import com.talrato.bosque_museum.tools.SingleTonMethods;

import java.util.ArrayList;

public class GetStartedActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    ViewPager getstarted_viewpager;
    TextView bluetooth_btn, loc_btn;
    GetStartedAdapter getstartedadapter;
    TextView letsgo_img;
    Context mcontext = this;
    PrefManager prefManager;
    SingleTonMethods singleTonMethods;
    /**
     * Equal to the adapter's page count when the dots were built; onPageSelected loops over this
     * many dots.
     */
    private int dotsCount;
    private ArrayList<ImageView> dots;
    Context context = this;
    private BluetoothAdapter mBTAdapter;
    private static final int REQUEST_ENABLE_BT = 1234;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_started_activity);
        getstarted_viewpager = (ViewPager) findViewById(R.id.getstarted_viewpager);
        // The field bound here is declared further down the class.
        viewPagerCountDots = (LinearLayout) findViewById(R.id.viewPagerCountDots);
        letsgo_img = (TextView) findViewById(R.id.letsgo_img);
        prefManager = new PrefManager(mcontext);
        Typeface font_bold = Typeface.createFromAsset(context.getAssets(), "fonts/PoppinsRegular.ttf");
        letsgo_img.setTypeface(font_bold, Typeface.BOLD);
        letsgo_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dashboard = new Intent(GetStartedActivity.this, DashBoardActivity.class);
                startActivity(dashboard);
                prefManager.setBoolean("isgetstartedscreen", true);
                // Finishing removes this screen from the back stack, so going back from the
                // dashboard does not return here.
                finish();
            }
        });
        setReference();
    }


    LinearLayout viewPagerCountDots;

    public void setReference() {
        getstartedadapter = new GetStartedAdapter(this);
        getstarted_viewpager.setAdapter(getstartedadapter);
        getstarted_viewpager.setCurrentItem(0);
        // This activity is registered as the pager's single page-change listener.
        getstarted_viewpager.setOnPageChangeListener(this);
        setUiPageViewController();
    }

    private void setUiPageViewController() {
        // Clearing the container first keeps a repeated call from adding a second row of dots.
        viewPagerCountDots.removeAllViews();
        dotsCount = 0;
        dotsCount = getstartedadapter.getCount();

        dots = new ArrayList<>();
        dots.clear();
        for (int i = 0; i < dotsCount; i++) {
            // Both visibilities are set inside the loop, so with zero pages they stay unchanged.
            // The dots.get(0) call below also requires at least one page.
            viewPagerCountDots.setVisibility(View.VISIBLE);
            letsgo_img.setVisibility(View.GONE);
            dots.add(new ImageView(this));
            dots.get(i).setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins are in pixels, 3 on each side, not density-independent units.
            params.setMargins(3, 0, 3, 0);
            viewPagerCountDots.addView(dots.get(i), params);
        }
        // The first dot starts selected to match setCurrentItem(0) above.
        dots.get(0).setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // The fourth page hides the dots and shows the "let's go" button instead.
    @Override
    public void onPageSelected(int position) {
        // Position 3 is the fourth page. While the dots are hidden they keep the state from the
        // last page shown.
        if (position == 3) {
            viewPagerCountDots.setVisibility(View.GONE);
            letsgo_img.setVisibility(View.VISIBLE);
        } else {
            viewPagerCountDots.setVisibility(View.VISIBLE);
            letsgo_img.setVisibility(View.GONE);
            // Every dot is reset before the current one is highlighted. For position 1, all dots
            // become unselected and then dots[1] is drawn as selected.
            for (int i = 0; i < dotsCount; i++) {
                dots.get(i).setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
            }
            dots.get(position).setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
