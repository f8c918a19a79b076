/*
 * Shows a crowdfunding category section: a horizontal strip of category tabs, a four-column grid
 * of sort options, and a LazyViewPager with one CrowdfundingClassFragment per category. Tapping a
 * category calls setCurrentItem on the pager. The pager's onPageSelected, registered once in the
 * constructor, then moves the chosen flag to that category, records the index in choosePostion and
 * scrolls the strip to it. A sort tap acts as a single choice that can be cleared, and sends the
 * chosen sort type, or an empty string, to the fragment on the current page. bind rebuilds all
 * adapters and fragments each time it gets a model with at least one category.
 */
package com.welvozo.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.base.fragment.mall.adapter.CrowfundingCategotyAdapter;
import com.welvozo.app.base.fragment.mall.adapter.CrowfundingCategotySortAdapter;
import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.welvozo.app.mall.bean.ZhongCategroysBean;
import com.welvozo.app.mall.fragment.CrowdfundingClassFragment;
import com.welvozo.app.my.adapter.MyFragmentPagerAdapter;
import com.welvozo.app.my.view.LazyViewPager;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.LogUtil;

import java.util.ArrayList;

public class CrowdfundingTabCategoryViewHold extends BaseViewHolder<ZhongCategroysBean> {
    private LazyViewPager mViewPager;
    private CrowfundingCategotyAdapter mCrowAdapter;
    private CrowfundingCategotySortAdapter mCrowSortAdapter;
    private RecyclerView crowfundingCategotyList;
    private RecyclerView crowfundingSortTypeList;
    private MyFragmentPagerAdapter mAdapter;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private View bodyview;
    /**
     * Height given to the item body on each bind; static, so one value is shared by all instances,
     * and a value of 0 gives the body zero height.
     */
    public static int height;
    /**
     * Index of the page now shown; sort taps go to the fragment at this index, so bind resets it
     * to 0 along with the pager.
     */
    private int choosePostion = 0;


    public static CrowdfundingTabCategoryViewHold createInstance(Context context, ViewGroup parent, int viewType) {

        View itemview = LayoutInflater.from(context).inflate(R.layout.crowdfunding_tabcategory_product, parent, false);
        CrowdfundingTabCategoryViewHold h = new CrowdfundingTabCategoryViewHold(itemview);
        LogUtil.d("jdoe","初始化++++++++++");
        return h;
    }

    public CrowdfundingTabCategoryViewHold(View itemView) {
        super(itemView);
        mViewPager = (LazyViewPager) itemView.findViewById(R.id.viewpage_product_list);
        crowfundingCategotyList = (RecyclerView) itemView.findViewById(R.id.crowfunding_categoty_list);
        crowfundingSortTypeList = (RecyclerView) itemView.findViewById(R.id.crowfunding_sort_type_list);


        bodyview = itemView.findViewById(R.id.item_body);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Relies on data, which bind assigns before the pager gets an adapter; after the
                // loop, only the category at the selected page index has choose set to 1.
                choosePostion = position;
                for (int i = 0; i < data.getColl_category().size(); i++) {
                    data.getColl_category().get(i).setChoose(0);
                }
                data.getColl_category().get(position).setChoose(1);
                // Page and category indexes match, because bind creates one fragment per category
                // in the same order.
                crowfundingCategotyList.scrollToPosition(position);
                crowfundingCategotyList.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    public void bind(Context mContext, final ZhongCategroysBean model) {
        // A null model, or one with no categories, leaves the holder as it was; this also keeps
        // get(0) below from running on an empty list.
        if(model==null||model.getColl_category()==null||model.getColl_category().size()<1){
            LogUtil.d("jdoe","初始化  数据为空"+model);
            return;
        }

        data = model;
        fragmentList.clear();
        choosePostion = 0;
        // Every bind starts on the first category: all choose flags are cleared and only index 0
        // is set, matching setCurrentItem(0) at the end.
        for (int i = 0; i < model.getColl_category().size(); i++) {
            model.getColl_category().get(i).setChoose(0);
        }
        model.getColl_category().get(0).setChoose(1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        crowfundingCategotyList.setLayoutManager(layoutManager);
        crowfundingCategotyList.setNestedScrollingEnabled(true);
        // A new tab adapter is built on every bind; its click only moves the pager, and the
        // selection change itself happens in onPageSelected.
        mCrowAdapter = new CrowfundingCategotyAdapter(mContext);
        mCrowAdapter.setOnClick(new CrowfundingCategotyAdapter.OnClick() {
            @Override
            public void Click(int position) {
                mViewPager.setCurrentItem(position);
            }
        });
        mCrowAdapter.bind(model.getColl_category());
        crowfundingCategotyList.setAdapter(mCrowAdapter);

        // One fragment per category, created from its id in category order, so that a page index
        // is also a category index.
        for (int i = 0; i < model.getColl_category().size(); i++) {
            CrowdfundingClassFragment mProductListFragment = CrowdfundingClassFragment.newInstance(model.getColl_category().get(i).getId());
            fragmentList.add(mProductListFragment);

        }

        GridLayoutManager gridview = new GridLayoutManager(mContext, 4);

        crowfundingSortTypeList.setLayoutManager(gridview);
        crowfundingSortTypeList.setNestedScrollingEnabled(true);
        mCrowSortAdapter = new CrowfundingCategotySortAdapter(mContext);
        mCrowSortAdapter.bind(model.getSort_type());
        mCrowSortAdapter.setOnClick(new CrowfundingCategotySortAdapter.OnClick() {
            @Override
            public void Click(int position) {
                // Example: with sort types A and B where B is chosen, tapping A clears B, chooses
                // A and sends A's type to the current page's fragment; tapping A again unchooses
                // it and sends an empty sort id.
                if (model.getSort_type().get(position).getChoose() == 0) {
                    for (int i = 0; i < model.getSort_type().size(); i++) {
                        model.getSort_type().get(i).setChoose(0);
                    }
                    model.getSort_type().get(position).setChoose(1);
                    ((CrowdfundingClassFragment) fragmentList.get(choosePostion)).setSort_id(model.getSort_type().get(position).getType());

                } else {
                    model.getSort_type().get(position).setChoose(0);
                    ((CrowdfundingClassFragment) fragmentList.get(choosePostion)).setSort_id("");
                }

                crowfundingSortTypeList.getAdapter().notifyDataSetChanged();
            }
        });
        crowfundingSortTypeList.setAdapter(mCrowSortAdapter);


        // Gives the body full width and the shared static height.
        bodyview.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height));

        // The context must be a FragmentActivity, since its support fragment manager hosts the
        // page fragments; any other context makes this cast throw a ClassCastException.
        mAdapter = new MyFragmentPagerAdapter(((FragmentActivity) mContext).getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);


    }
}
