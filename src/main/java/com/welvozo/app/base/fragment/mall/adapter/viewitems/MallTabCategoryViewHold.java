/*
 * Builds a tab strip of categories over a swipeable pager that holds one MallClassFragment per
 * category, inside one mall page row. The constructor links the two both ways: selecting a page
 * selects the matching tab, and selecting a tab moves the pager and enlarges that tab's label.
 * bind rebuilds tabs and fragments only when the bean's isMustChange flag is set, then clears the
 * flag, so later binds with the same bean leave the built pager alone. The row's height comes from
 * the static height field.
 */
package com.welvozo.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.welvozo.app.base.fragment.mall.adapter.bean.BaseCategoryBean;
import com.welvozo.app.mall.bean.CategoryBean;
import com.welvozo.app.mall.fragment.MallClassFragment;
import com.welvozo.app.my.adapter.MyFragmentPagerAdapter;
import com.welvozo.app.my.view.LazyViewPager;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.LogUtil;

import java.util.ArrayList;

public class MallTabCategoryViewHold extends BaseViewHolder<BaseCategoryBean> {

    private TabLayout mTlMain;
    private LazyViewPager mViewPager;
    private View bodyview;
    private MyFragmentPagerAdapter mAdapter;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private BaseCategoryBean data;
    /**
     * Shared by every instance and read when a rebuilding bind sizes the row. As an int field it
     * is 0 until something assigns it.
     */
    public static int height;
    public MallTabCategoryViewHold(View view) {
        super(view);
        mTlMain = view.findViewById(R.id.category_tab);
        mViewPager = (LazyViewPager) view.findViewById(R.id.viewpage_product_list);
        bodyview = view.findViewById(R.id.item_body);
        // viewpage滑动
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // viewPage选择事件
                mTlMain.getTabAt(position).select();
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // tab点击事件
        mTlMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView name =  view.findViewById(R.id.category_name);
                    // The selected label grows to 20 and onTabUnselected returns it to 15. bind
                    // also gives the first tab 20 when building it, so that tab starts enlarged.
                    name.setTextSize(20);
                }
                //切换pager
                int i = tab.getPosition();
                mViewPager.setCurrentItem(i);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView name = view.findViewById(R.id.category_name);
                    name.setTextSize(15);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public static MallTabCategoryViewHold createInstance(Context context, ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.mall_tabcategory_product, parent, false);
        MallTabCategoryViewHold mallTabCategoryViewHold = new MallTabCategoryViewHold(view);
        LogUtil.d("devtag","初始化++++++++++");
        return mallTabCategoryViewHold;
    }

    @Override
    public void bind(Context context, BaseCategoryBean entity) {
        // At least one category is required here, which also guarantees that getTabAt(0) below is
        // non-null.
        if (entity == null  || entity.getList() == null || entity.getList().size() <1) {
            LogUtil.d("devtag","初始化  数据为空"+entity);
            return ;
        }
        this.data = entity;
        if(entity.isMustChange()){
            // The flag is cleared before building, so a later bind with the same bean skips the
            // rebuild and keeps the existing tabs and fragments.
            entity.setMustChange(false);
            //清空Fragment缓存
            fragmentList.clear();
            //清空tab缓存
            mTlMain.removeAllTabs();
            for (int i = 0 ; i < entity.getList().size();i++){
                // The parent is null because the view becomes a tab's custom view, and TabLayout
                // attaches it itself.
                View view = LayoutInflater.from(context).inflate(R.layout.mall_tabcategory_item,null,false);
                View view1 = view.findViewById(R.id.left_view);
                ImageView product_choose = view.findViewById(R.id.product_choose);
                TextView category_name = view.findViewById(R.id.category_name);
                // A color state list lets the label color follow the tab's selected state.
                category_name.setTextColor(context.getResources().getColorStateList(R.color.main_tab_category_color));
                product_choose.setImageResource(R.drawable.main_tabcategory_selector);
                if(i==0){
                    category_name.setTextSize(20);
                }
                CategoryBean categoryBean = entity.getList().get(i);
                category_name.setText(categoryBean.getCategory_name());
                // left_view shows only on the last tab: with four categories, only index 3 shows
                // it.
                if(i==entity.getList().size()-1){
                    view1.setVisibility(View.VISIBLE);
                }else {
                    view1.setVisibility(View.GONE);
                }
                mTlMain.addTab(mTlMain.newTab().setCustomView(view));
                Fragment fragment = MallClassFragment.newInstance(categoryBean.getCategory_id(), categoryBean.getPic());
                fragmentList.add(fragment);
            }
            bodyview.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height));

            // The cast needs context to be a FragmentActivity. The pager's fragments are managed
            // by that activity's support FragmentManager.
            mAdapter = new MyFragmentPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), fragmentList);
            mViewPager.setAdapter(mAdapter);
            mViewPager.setCurrentItem(0);
            mTlMain.getTabAt(0).select();
        }


    }
}
