package com.talrato.bosque_museum.ui.controllers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The side-menu container of the screens: its first child is the menu, its second the screen's
 * content. The menu starts closed (hidden); toggle() shows it over the content or hides it again.
 * While it is open, a tap on the content beside the menu closes it.
 */
public class SlideHolder extends FrameLayout {

    /**
     * False until the first toggle(), so the menu starts closed (GONE).
     */
    private boolean opened;

    public SlideHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The menu (child 0) is drawn, and receives touches, above the content.
        setChildrenDrawingOrderEnabled(true);
    }

    /** Opens the menu if it is closed, closes it if it is open; returns whether it is now open. */
    public boolean toggle() {
        opened = !opened;
        applyMenuState();
        return opened;
    }

    /**
     * Null while there are no children; applyMenuState then does nothing.
     */
    private View menu() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void applyMenuState() {
        View menu = menu();
        if (menu != null) {
            menu.setVisibility(opened ? VISIBLE : GONE);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every addView, also the layout inflater's, ends here: the menu child takes the state.
        super.addView(child, index, params);
        // Whatever child is now at index 0 takes the current state, even when it is added after a
        // toggle(). The other children are never changed.
        applyMenuState();
    }

    /**
     * Three children, for example, draw as 1, 2, 0.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Content and any further children first, the menu last (on top).
        return i == childCount - 1 ? 0 : i + 1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View menu = menu();
        // Only an ACTION_DOWN outside the menu's bounds closes it. Intercepting that down keeps
        // the whole gesture from the content, so the tap does nothing else.
        if (opened && menu != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && (ev.getX() < menu.getLeft() || ev.getX() >= menu.getRight()
                || ev.getY() < menu.getTop() || ev.getY() >= menu.getBottom())) {
            toggle();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
