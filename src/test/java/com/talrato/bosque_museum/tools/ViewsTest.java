/*
 * Checks two custom views by laying them out at a fixed size: SlideHolder showing and hiding its
 * menu, and CirclePageIndicator drawing the pager's current page. The pixels are read from a
 * bitmap.
 */
package com.talrato.bosque_museum.tools;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.MeasureSpec;

import com.talrato.bosque_museum.adapters.MyPagerAdapter;
import com.talrato.bosque_museum.ui.controllers.SlideHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void slideHolderToggleOpensThenClosesTheMenu() {
        SlideHolder holder = new SlideHolder(context, null);
        View menu = new View(context);
        View content = new View(context);
        // The first child added acts as the menu, the second as the content.
        holder.addView(menu);
        holder.addView(content);
        assertEquals(View.GONE, menu.getVisibility());

        // toggle() is expected to give true when it opens the menu and false when it closes it.
        assertTrue(holder.toggle());
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());

        assertFalse(holder.toggle());
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void circlePageIndicatorFillsTheCircleOfThePagersCurrentPage() {
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new MyPagerAdapter(context, new String[]{"", "", ""}));
        CirclePageIndicator indicator = new CirclePageIndicator(context);
        indicator.setViewPager(pager);
        indicator.setRadius(10);

        // Three circles of radius 10, one radius apart, centred in 200 x 40: centres x 70, 100, 130.
        Bitmap drawn = draw(indicator);
        // The three circles with their gaps are 3·20 + 2·10 = 80 px wide, so they start at (200 −
        // 80) / 2 = 60. The first centre is therefore 70, and page 0 is the current page after
        // setViewPager.
        assertTrue(filled(drawn, 70));
        assertFalse(filled(drawn, 100));
        assertFalse(filled(drawn, 130));
        // x 139 is one pixel inside the right edge of the third circle, on its ring, while its
        // centre stays unfilled.
        assertTrue(Color.alpha(drawn.getPixel(130 + 9, 20)) > 0); // the ring of another page

        // Moving the pager to page 2 must move the fill to the third circle on the next draw.
        pager.setCurrentItem(2);
        drawn = draw(indicator);
        assertFalse(filled(drawn, 70));
        assertTrue(filled(drawn, 130));
    }

    private static Bitmap draw(View view) {
        // Exact 200 × 40 specs and the matching layout keep the circle centres at the x values the
        // checks use.
        view.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 40);
        Bitmap bitmap = Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static boolean filled(Bitmap bitmap, int centreX) {
        // A circle counts as filled only when its centre pixel is exactly opaque white.
        return bitmap.getPixel(centreX, 20) == Color.WHITE;
    }
}
