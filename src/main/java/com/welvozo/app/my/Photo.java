/*
 * Shows a list of image addresses full screen in a ViewPager, with one PhotoView per page loaded
 * through GlideUtil. A TextView label tracks the page as "n/total"; it is updated on each page
 * change and set once at start.
 */
package com.welvozo.app.my;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.utils.GlideUtil;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen viewer of a list of images (extra "images", a String list), opened at extra
 * "position". Each image can be zoomed; a tap closes the viewer.
 */
public class Photo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.views_photo);
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        // A missing extra becomes an empty list, so the pager shows no pages instead of failing on
        // null.
        final ArrayList<String> list = images == null ? new ArrayList<>() : images;
        int position = getIntent().getIntExtra("position", 0);
        ViewPager pager = findViewById(R.id.photo_pager);
        final TextView index = findViewById(R.id.photo_index);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int i) {
                PhotoView photoView = new PhotoView(Photo.this);
                // A tap on the image closes the viewer.
                photoView.setOnPhotoTapListener((view, x, y) -> finish());
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                GlideUtil.showAllImg(Photo.this, list.get(i), photoView);
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int i, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // i is zero-based, so page 2 of 5 shows "3/5".
                index.setText((i + 1) + "/" + list.size());
            }
        });
        // An out-of-range position leaves the pager on the first image.
        if (position >= 0 && position < list.size()) {
            pager.setCurrentItem(position, false);
        }
        // When the start page is 0 the pager reports no page change, so the label is set here; an
        // empty list leaves it blank.
        index.setText(list.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + list.size());
    }
}
