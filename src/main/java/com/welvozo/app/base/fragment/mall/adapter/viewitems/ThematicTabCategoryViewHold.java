/*
 * Binds a category bean into one block that holds a horizontal category strip, a vertical list of
 * product sections inside a pull-to-refresh layout, and a popup that lists the same categories.
 * Tapping a strip item or a popup entry smooth-scrolls the section list to the section at the same
 * index and posts an RxNotice(19) on RxBus. Scrolling the section list works the other way: the
 * adapter position of its first child becomes the highlighted strip item. The arrow image toggles
 * the popup, and a pull-down posts an RxNotice(17) when the section list is at its top or is
 * empty.
 */
package com.welvozo.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.welvozo.app.RxBus;
import com.welvozo.app.base.fragment.mall.adapter.ThematicCategotyAdapter;
import com.welvozo.app.base.fragment.mall.adapter.ThematicCategotyClassAdapter;
import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.welvozo.app.mall.bean.ThematicCategoryBean;
import com.welvozo.app.mall.pop.ThematicPopWindow;
import com.welvozo.app.my.RxNotice;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableRecyclerView;
import com.welvozo.app.ui.view.TopSmoothScroller;
import com.welvozo.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ThematicTabCategoryViewHold extends BaseViewHolder<ThematicCategoryBean> {

    private RecyclerView categotyList;
    private PullableRecyclerView productClassList;
    private ThematicCategotyAdapter mCrowAdapter;
    private ThematicCategotyClassAdapter mCrowSortAdapter;
    private PullToRefreshLayout refreshView;
    private RelativeLayout categotyListLin;
    private ImageView moreImg;
    /**
     * Built anew on each bind from the category list, so it stays in step with the strip.
     */
    ThematicPopWindow popWindow;
    /**
     * Index of the highlighted category; it starts at 0 to match the initial selection passed to
     * the strip adapter.
     */
    int clickposition = 0;
    /**
     * Flipped by each arrow tap to choose between opening and closing the popup.
     */
    boolean ismore = false;

    public static ThematicTabCategoryViewHold createInstance(Context context,
                                                             ViewGroup parent, int rid) {
        View v = LayoutInflater.from(context).inflate(R.layout.thematic_tabcategory_product, parent, false);
        ThematicTabCategoryViewHold tv = new ThematicTabCategoryViewHold(v);
        LogUtil.d("devuser", "初始化++++++++++");
        return tv;
    }

    private View bodyview;

    public ThematicTabCategoryViewHold(View itemView) {
        super(itemView);
        categotyList = (RecyclerView) itemView.findViewById(R.id.categoty_list);
        productClassList = (PullableRecyclerView) itemView.findViewById(R.id.product_class_list);
        refreshView = (PullToRefreshLayout) itemView.findViewById(R.id.refresh_view);
        categotyListLin = itemView.findViewById(R.id.categoty_list_lin);
        moreImg = itemView.findViewById(R.id.more_img);
        bodyview = itemView.findViewById(R.id.item_body);
    }

    /**
     * Shared by every instance and assigned outside this class. Because it is a Java int it
     * defaults to 0, which gives item_body a zero height until a caller sets it.
     */
    public static int height;

    @Override
    public void bind(final Context context, ThematicCategoryBean coupe) {

        // A null bean, a null category list and an empty category list all return before anything
        // is built, so the views keep whatever a previous bind gave them.
        if (coupe == null || coupe.getCategory_arr() == null || coupe.getCategory_arr().size() < 1) {
            LogUtil.d("devuser", "初始化  数据为空" + coupe);
            return;
        }
        data = coupe;
        final LinearLayoutManager categotyListManager = new LinearLayoutManager(context);
        categotyListManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categotyList.setLayoutManager(categotyListManager);
        categotyList.setNestedScrollingEnabled(true);
        mCrowAdapter = new ThematicCategotyAdapter(context);
        // The second argument selects index 0 as the highlighted category.
        mCrowAdapter.bind(coupe.getCategory_arr(), 0);
        categotyList.setAdapter(mCrowAdapter);
        popWindow = new ThematicPopWindow(context);
        popWindow.bindData(coupe.getCategory_arr());
        final LinearLayoutManager manager2 = new LinearLayoutManager(context);
        productClassList.setLayoutManager(manager2);
        productClassList.setNestedScrollingEnabled(true);
        mCrowSortAdapter = new ThematicCategotyClassAdapter(context);
        // The section list is copied into a local list, which the pull-down listener later reads
        // to check whether there are any sections.
        final List l = new ArrayList<>();
        l.addAll(coupe.getSpecial());
        mCrowSortAdapter.bind(l);
        productClassList.setAdapter(mCrowSortAdapter);
        // The footer is added to the section list after its adapter is set, so it appears below
        // the last section.
        View nofootview = LayoutInflater.from(context).inflate(R.layout.no_nore_foot, productClassList, false);
        productClassList.addFootView(nofootview);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the closed-state arrow and background whenever the popup goes away,
                // including when it is not closed by the arrow.
                moreImg.setImageResource(R.mipmap.thematic_arrow);
                categotyListLin.setBackgroundColor(context.getResources().getColor(R.color.default_background_color));
            }
        });
        popWindow.setItemListener(new ThematicPopWindow.IOnItemSelectListener() {
            @Override
            public void choose(final int position) {
                TopSmoothScroller topSmoothScroller = new TopSmoothScroller(context);
                topSmoothScroller.setTargetPosition(position);
                // The code uses the same position for both lists, so category i is expected to be
                // section i. The scroll runs through the vertical list's manager, not the strip's.
                manager2.startSmoothScroll(topSmoothScroller);
                RxBus.getInstance().post(new RxNotice(19));
            }
        });
        mCrowAdapter.setOnClick(new ThematicCategotyAdapter.OnClick() {
            @Override
            public void Click(final int position) {
                TopSmoothScroller topSmoothScroller = new TopSmoothScroller(context);
                topSmoothScroller.setTargetPosition(position);
                manager2.startSmoothScroll(topSmoothScroller);
                RxBus.getInstance().post(new RxNotice(19));
            }
        });
        moreImg.setOnClickListener(v -> {
            ismore = !ismore;
            // When true, it highlights the bar, anchors the popup to it, and shows the open arrow.
            // When false, it restores both and dismisses the popup.
            if (ismore) {
                categotyListLin.setBackgroundColor(context.getResources().getColor(R.color.color_fefffe));
                popWindow.showPopupWindow(categotyListLin);
                moreImg.setImageResource(R.mipmap.thematic_arrow2);
                RxBus.getInstance().post(new RxNotice(19));
            } else {
                moreImg.setImageResource(R.mipmap.thematic_arrow);
                categotyListLin.setBackgroundColor(context.getResources().getColor(R.color.default_background_color));
                popWindow.dismiss();
            }
        });
        refreshView.releaseNotPull();
        refreshView.setOnDownListener(new PullToRefreshLayout.OnDownListener() {
            @Override
            public void onDowm(int i) {
                // Values below 1 are ignored; for example, onDowm(0) posts nothing.
                if (i < 1) return;
                // gotop starts as false and is only updated by scrolling, so before any scroll a
                // pull-down posts only when there are no sections.
                if (gotop || l.size() < 1) RxBus.getInstance().post(new RxNotice(17));
            }
        });
        // Keep the selected category tab in sync with the topmost visible product section
        productClassList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView == null) return;
                if (recyclerView.getChildCount() <= 0) return;
                int TopView;
                try {
                    View v = recyclerView.getChildAt(0);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();
                    // In a vertical linear layout, child 0 is the topmost attached view, so its
                    // adapter position is the section shown at the top.
                    TopView = params.getViewAdapterPosition();
                    // The strip is rebound only when the top section changes, not on every scroll
                    // frame.
                    if (TopView != clickposition) {
                        clickposition = TopView;
                        mCrowAdapter.bindPosition(clickposition);
                        categotyList.scrollToPosition(clickposition);
                        categotyList.getAdapter().notifyDataSetChanged();
                    }
                    // canScrollVertically(-1) returns false when the list cannot scroll further
                    // up, meaning it sits at its top.
                    if (!recyclerView.canScrollVertically(-1))
                        gotop = true;
                    else
                        gotop = false;
                } catch (Exception e) {
                }
            }
        });
        // The height comes from the shared static field.
        bodyview.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height));
    }

    private boolean gotop;

}
