/*
 * Shows a product's reviews inside the CommodityDetails activity, filtered by tab. initData builds
 * five tabs from the activity's review counts, each pairing a label with a filter value. Tab
 * selection, pull-to-refresh and load-more are all passed to the activity's presenter, which sends
 * results back through showDate or onError. The host activity must be CommodityDetails, because
 * getActivity() is cast to it. setOnClicks must be called before the title bar's left button is
 * pressed.
 */
package com.welvozo.app.mall.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.mall.CommodityDetailsOneCallback;
import com.welvozo.app.mall.bean.CommandTitleBean;
import com.welvozo.app.mall.bean.ProductCommandBean;
import com.welvozo.app.mall.bean.ProductDetailBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CommodityDetailsCommentFragment extends Fragment {
    private TitleBarView titleBarView;
    private PullToRefreshLayout ptrl;
    private ListView listview;
    private TabLayout mTab;
    private EvaluateAdapter adapter;
    private List<ProductCommandBean> mData = new ArrayList<>();
    /**
     * The current filter value. It starts at "all" to match the first tab, and refresh reuses it.
     */
    private String type = "all";
    private CommodityDetailsOneCallback callback;
    private List<CommandTitleBean> titleList = new ArrayList<>();
    private View nodate;

    public void setOnClicks(CommodityDetailsOneCallback callback) {
        this.callback = callback;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.commoditydetails_three, container, false);
        Eyes.addStatusBar(getActivity(), (ViewGroup) view, -1);
        initView(view, inflater);
        // Runs after initView because it uses the views found there.
        initData();
        return view;
    }

    private void initView(View view, LayoutInflater inflater) {
        titleBarView = (TitleBarView) view.findViewById(R.id.title_bar);
        ptrl = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        mTab = (TabLayout) view.findViewById(R.id.main_tab);
        listview = (ListView) view.findViewById(R.id.content_view);
        nodate = view.findViewById(R.id.nodata);
    }

    private void initData() {
        // The counts come from the host activity and must already be there when the view is
        // created.
        ProductDetailBean.productEvaSumBean commandNum = ((CommodityDetails) getActivity()).getCommandNum();
        titleList.clear();
        // With a sum of 12, the label is four spaces, the "all" string, "(12)", then four more
        // spaces. The second argument is the filter value sent to the presenter.
        titleList.add(new CommandTitleBean(
                "    " + getString(R.string.wallet_history_all) + "(" + commandNum.getSum() + ")" + "    ", "all"));
        titleList.add(new CommandTitleBean(
                "    " + getString(R.string.shaitu) + "(" + commandNum.getImg() + ")" + "    ", "img"));
        titleList.add(new CommandTitleBean(
                "    " + getString(R.string.haoping) + "(" + commandNum.getGood() + ")" + "    ", "good"));
        titleList.add(new CommandTitleBean(
                "    " + getString(R.string.zhongping) + "(" + commandNum.getNormal() + ")" + "    ", "normal"));
        titleList.add(new CommandTitleBean(
                "    " + getString(R.string.chaping) + "(" + commandNum.getBad() + ")" + "    ", "bad"));

        // The listener is attached after the tabs are added, so the automatic selection of the
        // first tab sends no request. The first load is issued at the end of initData.
        for (int i = 0; i < titleList.size(); i++) {
            mTab.addTab(mTab.newTab().setText(titleList.get(i).getName()));
        }
        // Runs after layout through post, so the tab views exist and can be measured.
        reflex(mTab);
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                LogUtil.d("tab_debug", position + "");
                // The tab position indexes titleList directly, since the tabs were added in that
                // list's order.
                type = titleList.get(position).getValue();
                ((CommodityDetails) getActivity()).mPresenter.getEvaluationByType(type);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                // Reports the back click to the host with the code 2. This needs setOnClicks to
                // have been called first.
                callback.onClicks(2);
            }

            @Override
            public void rightClick() {

            }
        });


        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                ((CommodityDetails) getActivity()).mPresenter.getEvaluationByType(type);
            }

            // Load-more passes no filter, so it relies on the presenter's own paging state.
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                ((CommodityDetails) getActivity()).mPresenter.getMoreEvaluationByType();
            }
        });


        adapter = new EvaluateAdapter(getActivity());
        // The adapter holds the same mData instance that showDate changes, so notifyDataSetChanged
        // is enough to redraw.
        adapter.bind(mData);
        listview.setAdapter(adapter);
        ((CommodityDetails) getActivity()).mPresenter.getEvaluationByType(type);
    }

    public void showDate(List<ProductCommandBean> datas) {
        // Each call replaces mData completely instead of appending, so it must carry the full list
        // to show.
        mData.clear();
        if (datas != null && datas.size() > 0) {
            mData.addAll(datas);
            ptrl.setVisibility(View.VISIBLE);
            nodate.setVisibility(View.GONE);
        } else {
            ptrl.setVisibility(View.GONE);
            nodate.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        // Both finish calls are made because the fragment does not record which gesture started
        // the request.
        ptrl.refreshFinish(0);
        ptrl.loadmoreFinish(0);
    }

    public void onError() {
        ptrl.refreshFinish(1);
        ptrl.loadmoreFinish(1);
    }


    /**
     * 反射修改 实现自适应滚动结果
     * @param tabLayout 传入的TabLayout
     */
    public void reflex(final TabLayout tabLayout) {
        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int dp10 = AllUtils.dip2px(tabLayout.getContext(), 10);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is removed so the tab's width can equal its text width exactly.
                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是  字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // Before layout the width is 0, so measure(0, 0) with unspecified specs
                        // gives the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距为10dp  注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // The indicator follows the tab's width, so spacing is added with margins.
                        // For example, with 120px of text and dip2px giving 30 for 10dp, the tab
                        // is 120 wide with 30 on each side.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
