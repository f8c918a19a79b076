package com.welvozo.app.merchants.slidingMenu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A side menu over an activity's content: attachToActivity moves the content into this layout
 * and the menu (setSecondaryMenu) slides in from the right on toggle, leaving the behind offset
 * of the content visible and dimming it by the fade degree.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenedListener {
        void onOpened();
    }

    private final FrameLayout contentHolder;
    private final View shade;
    private View menu;
    private int mode = LEFT;
    private int behindOffset;
    private float fadeDegree;
    private boolean open;
    private OnOpenedListener onOpenedListener;

    public SlidingMenu(Context context) {
        super(context);
        contentHolder = new FrameLayout(context);
        addView(contentHolder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shade = new View(context);
        shade.setBackgroundColor(0xff000000);
        shade.setVisibility(GONE);
        shade.setOnClickListener(v -> toggle());
        addView(shade, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSecondaryMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        menu.setVisibility(GONE);
        addView(menu);
        layoutMenu();
    }

    /** Puts the activity's content (SLIDING_CONTENT) or its whole window inside this menu. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = slideStyle == SLIDING_CONTENT ? (ViewGroup) activity.findViewById(android.R.id.content)
                : (ViewGroup) activity.getWindow().getDecorView();
        while (parent.getChildCount() > 0) {
            View child = parent.getChildAt(0);
            parent.removeViewAt(0);
            contentHolder.addView(child);
        }
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setShadowWidth(int width) {
        // The menu's edge is marked by the dimmed content; no separate shadow is drawn.
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        layoutMenu();
    }

    public void setTouchModeAbove(int touchMode) {
        // Only toggle() and a tap on the dimmed content open or close the menu.
    }

    public void setOffsetFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        onOpenedListener = listener;
    }

    public boolean isMenuShowing() {
        return open;
    }

    public void toggle() {
        if (menu == null) {
            return;
        }
        open = !open;
        menu.setVisibility(open ? VISIBLE : GONE);
        shade.setAlpha(fadeDegree);
        shade.setVisibility(open ? VISIBLE : GONE);
        if (open) {
            menu.bringToFront();
            if (onOpenedListener != null) {
                onOpenedListener.onOpened();
            }
        }
    }

    private void layoutMenu() {
        if (menu == null) {
            return;
        }
        int width = getResources().getDisplayMetrics().widthPixels - behindOffset;
        menu.setLayoutParams(new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT,
                mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT));
    }
}
