/*
 * Walks every page of GetStartedActivity's pager. On each page one dot per page must mark the
 * current page. The last page must swap the dots for the button. The button must store the
 * isgetstartedscreen flag, start DashBoardActivity and finish. It runs without the test server.
 */
package com.talrato.bosque_museum.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.tools.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GetStartedActivityTest {

    @Test
    public void dotsFollowThePagesAndTheLastPageButtonOpensTheDashboardForGood() {
        GetStartedActivity activity = Robolectric.buildActivity(GetStartedActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.getstarted_viewpager);
        LinearLayout dots = (LinearLayout) activity.findViewById(R.id.viewPagerCountDots);
        View button = activity.findViewById(R.id.letsgo_img);
        int pages = pager.getAdapter().getCount();
        assertEquals(pages, dots.getChildCount());
        // Every page but the last shows the dot row and hides the button. With 3 pages, page 1
        // expects dot 1 selected and dots 0 and 2 not selected.
        for (int page = 0; page < pages - 1; page++) {
            pager.setCurrentItem(page);
            assertEquals(View.VISIBLE, dots.getVisibility());
            assertEquals(View.GONE, button.getVisibility());
            for (int dot = 0; dot < pages; dot++) {
                // Each dot's drawable is compared by the resource id it was created from, read
                // through its Robolectric shadow.
                assertEquals(dot == page ? R.drawable.selecteditem_dot : R.drawable.nonselecteditem_dot,
                        shadowOf(((ImageView) dots.getChildAt(dot)).getDrawable()).getCreatedFromResId());
            }
        }
        pager.setCurrentItem(pages - 1);
        assertEquals(View.GONE, dots.getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());
        // The flag stays false until the button is tapped, so reaching the last page alone does
        // not mark the walkthrough as seen.
        assertFalse(new PrefManager(activity).getBoolean("isgetstartedscreen"));

        button.performClick();
        assertTrue(new PrefManager(activity).getBoolean("isgetstartedscreen"));
        assertEquals(DashBoardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
