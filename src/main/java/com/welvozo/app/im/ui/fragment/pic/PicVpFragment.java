/*
 * Shows a chat's pictures in a swipeable pager that opens at the picture passed in. getBundleData
 * takes the starting ImPic, and initViews creates the presenter with the list mPics and asks it
 * for that chat's pictures. The presenter refills the same list object and then calls showData,
 * which finds the starting index and attaches the adapter. The fragment and presenter share mPics,
 * so the adapter always reads whatever the presenter last loaded.
 */
package com.welvozo.app.im.ui.fragment.pic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.im.model.entity.ImPic;
import com.welvozo.app.im.ui.fragment.pic.vp.PicFragment;
import com.welvozo.app.im.ui.view.PicViewPager;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;
import java.util.List;

public class PicVpFragment extends BaseFragment<PicVpContract.Presenter> implements PicVpContract.View {
    private static final String TAG = "PicVpFragment";
    PicViewPager mShowPicVp;
    private ImPic mCurrentData;
    private List<ImPic> mPics;
    private int mPosition = 0;

    @Override
    protected void getBundleData(boolean isNewCreate) {
        super.getBundleData(true);
        // Only an ImPic parameter sets the starting picture; initViews later reads its chatId.
        if (mParamData instanceof ImPic) {
            mCurrentData = (ImPic) mParamData;
        }

    }

    /**
     * Builds an intent that carries the picture to open first as the parameter data.
     */
    public static Intent getPicIntent(Context context, ImPic imPic) {
        return getParIntent(context, imPic, PicVpFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pic_vp, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initViews() {
        // A fresh list handed to the presenter by reference, which the presenter fills in place.
        mPics = new ArrayList<>();
        // The presenter's constructor calls setPresenter on this view, and the next line relies on
        // that to have set mPresenter.
        new PicVpPresenter(mPics, this);
        mPresenter.getPic(mCurrentData.chatId);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void showData() {
        LogUtil.i(TAG, mCurrentData.toString());
        // Finds the first picture equal to the starting one; if none matches, mPosition stays 0.
        // For example, a match at index 2 of four pictures opens the pager on its third page.
        for (int i = 0; i < mPics.size(); i++) {
            LogUtil.i(TAG, mPics.get(i).toString());
            if (mPics.get(i).equals(mCurrentData)) {
                mPosition = i;
                break;
            }
        }
        // Attaches a new adapter over the freshly loaded mPics on every showData call.
        mShowPicVp.setAdapter(new SimpleFragmentAdapter(getChildFragmentManager()));

        mShowPicVp.setCurrentItem(mPosition);

        // Swiping is turned on only once the data has loaded and the adapter is set.
        mShowPicVp.setIsPagingEnabled(true);

    }

    public class SimpleFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Holds the most recently created page fragment, which is overwritten on every getItem
         * call.
         */
        PicFragment mFragment;
        public SimpleFragmentAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            LogUtil.i(TAG, mPics.get(position).toString() + "=================");
            // Each page is created from its picture's URL; FragmentPagerAdapter calls this only
            // when the page is not already in the fragment manager.
            mFragment = PicFragment.getInstance(mPics.get(position).getUrl());
            return mFragment;
        }


        @Override
        public int getCount() {
            // The page count follows the shared list, so it is 0 until the presenter has filled
            // it.
            return mPics.size();
        }
    }
}
