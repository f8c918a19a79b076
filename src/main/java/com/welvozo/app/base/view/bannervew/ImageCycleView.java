/*
 * Stacks a ViewPager and a row of dots in a frame. setImageResources copies the list, makes one
 * dot per item when there are at least two, sets a new adapter and restarts the timer. A posted
 * runnable moves one page forward every three seconds, wrapping to the first, and reposts itself;
 * it is posted only while the view has a window token and more than one item, and is removed when
 * detached or when the window is hidden. Page changes select the matching dot, and the listener
 * loads each page's image and hears its taps.
 */
package com.welvozo.app.base.view.bannervew;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvozo.app.R;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: pages of images that turn by themselves every few seconds, with dots showing the
 * current one. The listener loads each image and is told of taps.
 */
public class ImageCycleView extends FrameLayout {
    /**
     * Delay between automatic page turns, in milliseconds.
     */
    private static final long CYCLE_DELAY = 3000;
    private final ViewPager mPager;
    private final LinearLayout mDots;
    /**
     * Own copy of the items, read by the adapter and the timer; later changes to the caller's list
     * reach the pager only through another setImageResources call.
     */
    private final List<AdvertEntity> mData = new ArrayList<>();
    private ImageCycleViewListener mListener;
    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            if (mData.size() > 1) {
                // Example with 3 items: pages go 0, 1, 2, then (2 + 1) % 3 = 0 brings back the
                // first with an animated scroll.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mData.size(), true);
            }
            // Reposting keeps the loop going; startCycle checks the window token again, so the
            // loop ends once the view is detached.
            startCycle();
        }
    };

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(AdvertEntity info, int position, View imageView);
    }

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        int pad = dp(8);
        mDots.setPadding(pad, pad, pad, pad);
        addView(mDots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    private int dp(int v) {
        // dp to pixels rounded to nearest; 6 dp at density 2.75 is 16.5, plus 0.5 gives 17.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Puts the dots at the bottom right. */
    public void setRightGrivity() {
        ((LayoutParams) mDots.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Changing the params object alone does not lay the view out again, so the new gravity
        // needs this request.
        mDots.requestLayout();
    }

    public void setImageResources(List<AdvertEntity> list, ImageCycleViewListener listener) {
        mListener = listener;
        mData.clear();
        if (list != null) mData.addAll(list);
        mDots.removeAllViews();
        // The size check in the condition leaves no dots for zero or one item, so a single image
        // shows none.
        for (int i = 0; i < mData.size() && mData.size() > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            mDots.addView(dot, lp);
        }
        // A fresh adapter each call makes the pager rebuild its pages from mData.
        mPager.setAdapter(new CyclePagerAdapter());
        // A pager set while detached (a list item being bound) makes its pages at its next measure.
        mPager.requestLayout();
        // Marks the first dot directly, since the pager's first page is not reported through
        // onPageSelected here.
        selectDot(0);
        // Restarts the timer, so a new list gets a full delay before its first turn.
        startCycle();
    }

    private void selectDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            mDots.getChildAt(i).setBackgroundResource(i == position ? R.drawable.views_dot_selected : R.drawable.views_dot_normal);
        }
    }

    private void startCycle() {
        // Removing first keeps at most one pending turn however often this is called.
        removeCallbacks(mCycle);
        // A null window token means the view is detached, so nothing is posted then.
        if (mData.size() > 1 && getWindowToken() != null) {
            postDelayed(mCycle, CYCLE_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pending turn so it does not run after the view leaves the window.
        removeCallbacks(mCycle);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Pauses turning while the window is hidden and resumes when it is visible again.
        if (visibility == VISIBLE) startCycle();
        else removeCallbacks(mCycle);
    }

    private class CyclePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            AdvertEntity info = mData.get(position);
            // Position and item are captured per page, so a tap reports the page it came from.
            imageView.setOnClickListener(v -> {
                if (mListener != null) mListener.onImageClick(info, position, v);
            });
            container.addView(imageView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Image loading is left to the listener; with none set the page stays blank.
            if (mListener != null) mListener.displayImage(info.getImage(), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The pager drops pages away from the current one, and their views are removed here.
            container.removeView((View) object);
        }
    }
}
