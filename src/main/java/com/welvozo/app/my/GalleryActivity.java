/*
 * Lets the user review and prune picked images. The list from the extras is copied into mList,
 * which backs a ViewPager of zoomable PhotoViews and the "n/total" title. Deleting from the title
 * bar edits mList and rebuilds the pages. The back key and the title bar's left button both go
 * through onBackPressed, which returns a copy of mList as the result.
 */
package com.welvozo.app.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.R;
import com.welvozo.app.my.localalbum.bean.LocalFile;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.GlideUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Pages through the picked images (extra "list" of LocalFile, opened at int extra "ID"). Unless
 * "showDelBtn" is false the title bar's right text removes the shown image. Leaving returns
 * RESULT_OK with the remaining images under "list".
 */
public class GalleryActivity extends AppCompatActivity {
    /**
     * The only list the pager reads; deletions change it and it becomes the result.
     */
    private final List<LocalFile> mList = new ArrayList<>();
    private ViewPager mPager;
    private TitleBarView mTitleBar;
    private PagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        mTitleBar = findViewById(R.id.title_bar);
        mPager = findViewById(R.id.gallery_pager);
        List<LocalFile> list = (List<LocalFile>) getIntent().getSerializableExtra("list");
        if (list != null) {
            mList.addAll(list);
        }
        // Defaults to true, so the delete text appears unless a caller turns it off.
        boolean showDel = getIntent().getBooleanExtra("showDelBtn", true);
        mTitleBar.setRightTextVisable(showDel);
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                onBackPressed();
            }

            @Override
            public void rightClick() {
                if (mList.isEmpty()) {
                    return;
                }
                // Removes the image on screen: with 3 images and 3/3 shown, index 2 goes and the
                // rebuilt pager falls back to the last index, 1.
                mList.remove(mPager.getCurrentItem());
                // getItemPosition returns POSITION_NONE, so every page is rebuilt and the deleted
                // image's page is not kept.
                mAdapter.notifyDataSetChanged();
                if (mList.isEmpty()) {
                    // Deleting the last image leaves at once, returning an empty list.
                    onBackPressed();
                } else {
                    // Removing a page that is not the last keeps the same index, so onPageSelected
                    // does not fire; the label is refreshed here, e.g. from 2/3 to 2/2.
                    showIndex();
                }
            }
        });
        mAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(GalleryActivity.this);
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                LocalFile file = mList.get(position);
                // A local file with an in-memory bitmap shows it directly; remote files, or local
                // ones without a bitmap, are loaded from their URI with Glide.
                if (!file.ishttp() && file.getBitmap() != null) {
                    photoView.setImageBitmap(file.getBitmap());
                } else {
                    GlideUtil.showAllImg(GalleryActivity.this, file.getOriginalUri(), photoView);
                }
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        };
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        int start = getIntent().getIntExtra("ID", 0);
        // An out-of-range "ID" leaves the pager on the first image.
        if (start >= 0 && start < mList.size()) {
            mPager.setCurrentItem(start, false);
        }
        // Sets the label for the starting page, since the pager reports no page change when it
        // starts at 0.
        showIndex();
    }

    private void showIndex() {
        // Positions are zero-based, so page 0 of 4 shows "1/4"; an empty list shows nothing.
        mTitleBar.setText(mList.isEmpty() ? "" : (mPager.getCurrentItem() + 1) + "/" + mList.size());
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // A new ArrayList goes in because putExtra needs a Serializable, and an ArrayList is one.
        data.putExtra("list", (Serializable) new ArrayList<>(mList));
        // Set before super.onBackPressed finishes the activity, so the caller receives it.
        setResult(Activity.RESULT_OK, data);
        super.onBackPressed();
    }
}
