/*
 * Binds a mall feed item to a horizontally paged product area. bind turns a
 * BaseMallViewpageProductBean into a list of MallClassFragment pages, wraps them in a
 * ViewPagerFragmentAdapter and selects the bean's position. The fragment list is kept across
 * binds, so pages are rebuilt only when the requested count differs from the current count or the
 * bean asks for a reload. The page-change listener attached in the constructor has empty
 * callbacks.
 */
package com.welvozo.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.base.fragment.mall.adapter.ViewPagerFragmentAdapter;
import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.welvozo.app.base.fragment.mall.adapter.bean.BaseMallViewpageProductBean;
import com.welvozo.app.mall.fragment.MallClassFragment;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.WrapContentHeightAllViewPager;

import java.util.ArrayList;

public class MallViewpageProductsViewHold extends BaseViewHolder<BaseMallViewpageProductBean> {
    private static final String TAG = "MallYouLikeProducts";
    private ViewPagerFragmentAdapter mViewPagerFragmentAdapter;
    private   WrapContentHeightAllViewPager mViewPager;
    /**
     * Holds the fragments currently shown; it is cleared on an empty bind and refilled with
     * getSum() entries on a rebuild.
     */
    private   ArrayList<MallClassFragment> fragmentList = new ArrayList<>();
    public static MallViewpageProductsViewHold createInstance(Context context, ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.mall_viewpage_product, parent, false);
        return new MallViewpageProductsViewHold(view,context);
    }
    public MallViewpageProductsViewHold(View itemView, Context context) {
        super(itemView);
        mViewPager = itemView.findViewById(R.id.viewpage_product_list);
        mViewPager.addOnPageChangeListener(new ViewPagetOnPagerChangedLisenter());
        mViewPager.setOffscreenPageLimit(fragmentList.size());
    }

    @Override
    public void bind(Context context, BaseMallViewpageProductBean data) {
        Log.d(TAG, "bind()"+data);
        // A null bean, an empty list or a zero sum all count as empty and only clear the cached
        // fragments; the adapter already set on the pager is left in place.
        if(data==null||data.getList().size()==0||data.getSum()==0) {
            fragmentList.clear();
        }else {
            // Example: with 3 cached fragments and getSum() equal to 3, no rebuild happens unless
            // isLoad() is true; a getSum() of 4 creates 4 new fragments and a new adapter.
            if (data.getSum()!=fragmentList.size()||data.isLoad()) {
                fragmentList.clear();
                for (int i = 0; i < data.getSum(); i++) {
                    // the category id is taken from the holder's stored item, not from the bound bean
                    MallClassFragment mallClassFragment = MallClassFragment.newInstance(this.data.getCategoryId(),this.data.getCategoryId());
                    fragmentList.add(mallClassFragment);
                }
                // The cast means bind needs a FragmentActivity context, whose support fragment
                // manager the adapter is given.
                mViewPagerFragmentAdapter = new ViewPagerFragmentAdapter(((FragmentActivity) context).getSupportFragmentManager(), fragmentList);
                mViewPager.setAdapter(mViewPagerFragmentAdapter);

            }
            // This runs on every non-empty bind, so the selected page follows the bean's position
            // even when no rebuild happened.
            mViewPager.setCurrentItem(data.getPosition());
            data.isClasschange();

        }

    }


    class ViewPagetOnPagerChangedLisenter implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrolled(int position, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
}
