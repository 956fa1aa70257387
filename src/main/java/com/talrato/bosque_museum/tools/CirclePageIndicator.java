/*
 * Each measure and draw reads the page count from the pager's adapter, so the row follows adapter
 * changes once the view is laid out again. setViewPager moves the page listener from the old pager
 * to the new one and copies its current item; onPageSelected then stores each new page and
 * repaints. Without a pager or adapter the count is 0: the view measures as padding plus one
 * circle's height and draws nothing.
 */
package com.talrato.bosque_museum.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles under a ViewPager, one per page, the current page's circle filled and the
 * others drawn as rings. Circles are spaced one radius apart and centred in the view.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four density-independent pixels in pixels, e.g. 8 px at density 2.
        radius = 4 * getResources().getDisplayMetrics().density;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        // One dp of stroke, but never thinner than one pixel on low-density screens.
        strokePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    /** Follows this pager: one circle per page of its adapter, the selected page filled. */
    public void setViewPager(ViewPager pager) {
        // Setting the same pager again returns early, so the listener is never added twice.
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            // The old pager must stop updating currentPage once another pager is followed.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            currentPage = pager.getCurrentItem();
        }
        // The page count, and so the measured width, may differ for the new pager.
        requestLayout();
        invalidate();
    }

    /** Radius of each circle, in pixels. */
    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        float stroke = strokePaint.getStrokeWidth();
        // Diameters plus one-radius gaps plus a stroke; e.g. 3 pages, radius 8, stroke 2 gives 48
        // + 16 + 2 = 66 px plus padding.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + (count > 0 ? count * 2 * radius + (count - 1) * radius + stroke : 0));
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius + stroke);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        // Clamped to 0..count-1 in case the adapter shrank below the stored page.
        int current = Math.min(Math.max(currentPage, 0), count - 1);
        float contentLeft = getPaddingLeft();
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float rowWidth = count * 2 * radius + (count - 1) * radius;
        // First centre: the row is centred in the content width; e.g. width 100, no padding, row
        // 64 gives 18 + 8 = 26, then 50 and 74.
        float cx = contentLeft + (contentWidth - rowWidth) / 2f + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Pulling the ring in by half the stroke puts its outer edge at radius, matching the
        // filled circle's size.
        float ringRadius = radius - strokePaint.getStrokeWidth() / 2f;
        for (int i = 0; i < count; i++) {
            if (i == current) {
                canvas.drawCircle(cx, cy, radius, fillPaint);
            } else {
                canvas.drawCircle(cx, cy, ringRadius, strokePaint);
            }
            // One diameter plus a one-radius gap.
            cx += 3 * radius;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Scroll callbacks do nothing, so the filled circle jumps on selection instead of sliding.
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
