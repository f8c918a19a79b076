/*
 * Builds the shop home screen as one vertical list of fixed slots, each keyed by a row type
 * number, and fills each slot as the view model delivers tagged results. initView binds the views,
 * creates one empty ViewDataItem per type in VIEW_INDEX, and hooks up refresh, load-more and
 * scroll. initData then observes the view model's EventData stream and sends each tag to a show
 * method, which stores the payload in the matching slot through notifyDataSetChanged. The observer
 * and the refresh callbacks share paging state (page, likelist) and category state (catelist,
 * youlikeAd). Scrolling locks the outer list when the row at position defXuanting reaches the top,
 * and RxNotice messages unlock it or ask for more products.
 */
package com.welvozo.app.base.fragment.mall;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.fragment.mall.adapter.HomeRecycleViewAdapter;
import com.welvozo.app.base.fragment.mall.adapter.base.ViewDataItem;
import com.welvozo.app.base.fragment.mall.adapter.bean.BaseCategoryBean;
import com.welvozo.app.base.fragment.mall.adapter.bean.BaseMallNewProductBean;
import com.welvozo.app.base.fragment.mall.adapter.manager.CustomLinearLayoutManager;
import com.welvozo.app.base.fragment.mall.adapter.manager.ViewItemDivider;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.MallTabCategoryViewHold;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.base.fragment.mall.model.HomeMallNum;
import com.welvozo.app.base.fragment.mall.model.MallBean;
import com.welvozo.app.base.fragment.mall.model.NavBean;
import com.welvozo.app.base.fragment.mall.model.NoticeBean;
import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.base.fragment.mall.viewmodel.MallHomeViewModel;
import com.welvozo.app.base.model.EventData;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.mall.Search;
import com.welvozo.app.mall.bean.BaseAdverEntity;
import com.welvozo.app.mall.bean.CategoryBean;
import com.welvozo.app.mall.shoppingcart.ShoppingCartFragment;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.mvvm.base.BaseFragment;
import com.welvozo.app.my.RxNotice;
import com.welvozo.app.my.abstracts.LazyFragmentPagerAdapter;
import com.welvozo.app.pojo.HomeActivityBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableRecyclerView;
import com.welvozo.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The viewModel field and getViewModel() come from BaseFragment and carry every data load below.
 */
public class MallHomeFragment extends BaseFragment<MallHomeViewModel> implements LazyFragmentPagerAdapter.Laziable {


    private Unbinder unbinder;

    /**
     * The view fields are set by MallHomeFragment_ViewBinding in initView and set to null again on
     * unbind, so they can only be used between initView and onDestroyView.
     */
    View topview;
    View top;
    PullableRecyclerView mRvContent;
    ImageView gotop;
    PullToRefreshLayout refreshView;

    private HomeRecycleViewAdapter mAdapter;
    ImageView logoMobile;
    LinearLayout xuanfuLin;
    /**
     * Holds the last logo passed to setLogo so that initView can replay it.
     */
    private String logoUrl;

    /**
     * The adapter position of the row that sticks to the top in xuanting. With the seven entries
     * of VIEW_INDEX, position 6 is the last slot, type 19, the liked-products list.
     */
    private int defXuanting = 6;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_mall_home;
    }

    public void setLogo(String logoUrl) {
        // A shop config that comes before the view is kept and shown once the view is made.
        this.logoUrl = logoUrl;
        if (logoMobile != null) GlideUtil.showCircleImg(getActivity(), logoUrl, logoMobile);
    }

    @Override
    public void initView(View view) {
        // The bind must run before anything touches the view fields; onDestroyView undoes it.
        unbinder = ButterKnife.bind(this, view);
        // Replays a logo that arrived before the view existed, now that logoMobile is bound.
        if (logoUrl != null) setLogo(logoUrl);
        // This one-shot listener records the list's measured height in a static field of
        // MallTabCategoryViewHold after the first layout. It removes itself so it does not run on
        // every later layout pass.
        mRvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRvContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                MallTabCategoryViewHold.height = mRvContent.getHeight();
            }
        });
        // Pushes the top bar below the status bar on every API level except 22 (LOLLIPOP_MR1),
        // where no padding is added.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            topview.setPadding(0, Eyes.getStatusBarHeight(getActivity()), 0, 0);
        }
        // Clearing first stops the slot list from doubling when the view is recreated but the
        // fragment instance survives.
        mViewItems.clear();
        // Slot order follows VIEW_INDEX order, and notifyDataSetChanged depends on slot position
        // being the index in this list.
        VIEW_INDEX_LIST = Arrays.asList(VIEW_INDEX);
        if (VIEW_INDEX_LIST != null && VIEW_INDEX_LIST.size() > 0) {
            for (int i = 0; i < VIEW_INDEX_LIST.size(); i++) {
                int type = VIEW_INDEX_LIST.get(i);
                // Each slot starts with no payload; notifyDataSetChanged fills its data field
                // later.
                mViewItems.add(new ViewDataItem(type, 0));
            }
        }
        // The adapter and ViewItemDivider share the same mViewItems list, so both see a slot's new
        // data.
        mAdapter = new HomeRecycleViewAdapter(getActivity(), mViewItems);
        // The custom manager is required because xuanting and succeed cast to it to switch
        // scrolling on and off.
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setInitialPrefetchItemCount(4);
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setNestedScrollingEnabled(true);
        mRvContent.setAdapter(mAdapter);
        mRvContent.addItemDecoration(new ViewItemDivider(mViewItems));
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down resets page to 1, so the "mallyoulike" handler replaces likelist. It
                // also clears youlikeAd until the banner result sets it again, and then reloads
                // every section.
                page = 1;
                youlikeAd = "";
                viewModel.initData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more moves page forward before the request, so the observer appends the
                // results to likelist.
                page++;
                viewModel.getHomeMoreProducts(page);
            }
        });

        // Every scroll event checks the sticky row again.
        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                xuanting();
            }
        });
    }

    /**
     * Gives the row type for each position: position i shows type VIEW_INDEX[i], so position 0 is
     * type 13 (banner) and position 2 is type 3 (notices). Types not listed here, such as 16, 17
     * and 20, have no slot, and notifyDataSetChanged ignores them.
     */
    private Integer[] VIEW_INDEX = {13, 2, 3, 15, 23, 7, 19};

    private List<ViewDataItem> mViewItems = new ArrayList<>();
    private List<Integer> VIEW_INDEX_LIST;



    /**
     * Kept across the "mallnew" and "mallnum" results, so whichever arrives second still carries
     * the part set by the first.
     */
    private BaseMallNewProductBean mallNewProductBean = new BaseMallNewProductBean();
    /**
     * Holds the image of the first mobile_index_like ad, used as the picture of the first catelist
     * entry whichever of "banner" and "malloneclass" arrives first.
     */
    private String youlikeAd = "";
    /**
     * Stays null until the first "malloneclass" result.
     */
    private List<CategoryBean> catelist;


    @Override
    public void initData() {
        super.initData();

        //首页
        getViewModel().getData().observe(this, new Observer<EventData>() {
            @Override
            public void onChanged(@Nullable EventData eventData) {
                // Status 1 means success. Any other status only shows eventData.info as a toast,
                // and a null payload returns before refreshFinish is called.
                if (eventData.status == 1) {
                    if (eventData.data == null)
                        return;
                    if (eventData.tag.equals("banner")) {
                        BaseAdverEntity bean = (BaseAdverEntity) eventData.data;
                        showBanner(bean.getMobile_index_slide());
                        if (bean.getMobile_index_like() != null && bean.getMobile_index_like().size() > 0) {
                            youlikeAd = bean.getMobile_index_like().get(0).getImage();
                            // If the categories arrived first, this patches the first entry's
                            // picture now and redraws without forcing the background change.
                            if (catelist != null && catelist.size() > 0) {
                                catelist.get(0).setPic(youlikeAd);
                                showCategorys(catelist, false);
                            }
                        }
                        showTopAdv(bean);
                    } else if (eventData.tag.equals("mallmenu")) {
                        List<NavBean> navs = (List<NavBean>) eventData.data;
                        showMenus(navs);
                    } else if (eventData.tag.equals("activity")) {
                        List<HomeActivityBean> templist = (List<HomeActivityBean>) eventData.data;
                        if (templist != null && templist.size() > 0) {
                            for (int i = 0; i < templist.size(); i++) {
                                if (templist.get(i).getLists() == null || templist.get(i).getLists().size() < 1) {
                                    // Stepping i back after a removal keeps the next element from
                                    // being skipped. For example, removing index 1 shifts the old
                                    // index 2 down to 1, which the decrement then checks.
                                    templist.remove(i);
                                    i--;
                                }
                            }
                        }
                        showActivityList(templist);
                    } else if (eventData.tag.equals("category")) {
                        List<MallBean> categoryList = (List<MallBean>) eventData.data;
                        showCategory(categoryList);
                    } else if (eventData.tag.equals("mallnotice")) {
                        List<NoticeBean.DataBean> noticeList = (List<NoticeBean.DataBean>) eventData.data;
                        showNoticeList(noticeList);
                    } else if (eventData.tag.equals("mallnew")) {
                        List newProducts = (List) eventData.data;
                        mallNewProductBean.setList(newProducts);
                        showNewProducts(mallNewProductBean);
                    } else if (eventData.tag.equals("mallnum")) {
                        HomeMallNum mallNum = (HomeMallNum) eventData.data;
                        mallNewProductBean.setNum(mallNum.getProduct_count().getProduct_new_total());
                        showNewProducts(mallNewProductBean);
                        showProductsNum(mallNum);
                    } else if (eventData.tag.equals("mallyoulike")) {
                        List<ProductEntity> list = (List<ProductEntity>) eventData.data;
                        // An empty page 1 changes nothing. An empty later page shows the "no more"
                        // toast, ends load-more and returns before refreshFinish.
                        if (list.size() > 0) {
                            // Page 1 replaces the list and later pages append to it; in both cases
                            // the whole accumulated list is pushed to slot 19.
                            if (page == 1)
                                likelist.clear();
                            likelist.addAll(list);
                            showHomePageList(likelist);
                        } else if (page > 1) {
                            ToastUtil.showToast(getString(R.string.nomore));
                            refreshView.loadmoreFinish(0);
                            return;
                        }
                    } else if (eventData.tag.equals("malloneclass")) {
                        // The list is rebuilt on each result: a fixed first entry built from a
                        // string resource, 1 and youlikeAd, followed by the server's categories,
                        // shown with the background change forced.
                        catelist = new ArrayList<>();
                        catelist.add(new CategoryBean(getString(R.string.shop_string_37), 1, youlikeAd));
                        List<CategoryBean> clist = (List<CategoryBean>) eventData.data;
                        catelist.addAll(clist);
                        showCategorys(catelist, true);
                    }

                    // Ends the pull-to-refresh animation after any successful result that was not
                    // cut short above.
                    refreshView.refreshFinish(0);
                } else {
                    ToastUtil.showToast(eventData.info);
                }
            }
        });
        // The first load starts only after the observer is attached.
        viewModel.initData();

    }

    /**
     * Maps a row type to its slot position through VIEW_INDEX_LIST.indexOf, so type 3 goes to
     * position 2, and drops types that have no slot. It then refreshes the whole adapter rather
     * than the one item. It needs initView to have run, because VIEW_INDEX_LIST is assigned there.
     */
    private void notifyDataSetChanged(int index, Object object) {
        int position = VIEW_INDEX_LIST.indexOf(index);
        if (position != -1 && position < mViewItems.size()) {
            if (mViewItems.get(position) == null) {
                return;
            }
            mViewItems.get(position).data = object;
            if (mAdapter != null) {
                Log.d("devlog", "---------eeee---" + index);
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * 展示  轮播图
     */
    private void showBanner(List<AdvertEntity> lists) {
        notifyDataSetChanged(13, lists);
    }

    /**
     * 展示  首页导航
     */
    private void showMenus(List<NavBean> lists) {
        notifyDataSetChanged(2, lists);
    }

    /**
     * 展示  首页公告
     */
    private void showNoticeList(List<NoticeBean.DataBean> noticeList) {
        notifyDataSetChanged(3, noticeList);
    }

    /**
     * 展示主题活动
     */
    private void showActivityList(List<HomeActivityBean> activityList) {
        notifyDataSetChanged(23, activityList);
    }

    /**
     * 展示  分类内容
     */
    private void showCategory(List<MallBean> lists) {
        notifyDataSetChanged(7, lists);
    }


    /**
     * 展示首页顶部广告
     */
    private void showTopAdv(BaseAdverEntity obj) {
        // Only the left-up ad list of the entity goes into slot 15.
        notifyDataSetChanged(15, obj.getMobile_index_left_up());
    }


    /**
     * 展示  首页分类
     */
    private void showCategorys(List<CategoryBean> categorys, Boolean mustChangeBgColor) {
        // Wraps the list and the background flag into one bean for type 20.
        BaseCategoryBean baseCategoryBean = new BaseCategoryBean();
        baseCategoryBean.setMustChange(mustChangeBgColor);
        baseCategoryBean.setList(categorys);
        notifyDataSetChanged(20, baseCategoryBean);
    }

    /**
     * 展示  产品
     */
    private void showNewProducts(BaseMallNewProductBean mallNewProductBean) {
        notifyDataSetChanged(16, mallNewProductBean);
    }

    /**
     * 展示猜你喜欢
     */
    private void showHomePageList(List<ProductEntity> lists) {
        notifyDataSetChanged(19, lists);
    }

    private List<ProductEntity> likelist = new ArrayList<>();

    private void showProductsNum(HomeMallNum num) {
        notifyDataSetChanged(17, num);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null until the next initView.
        unbinder.unbind();
    }

    /**
     * Page numbers start at 1. Pull-down resets the page to 1, while load-more and RxNotice type
     * 20 increase it.
     */
    private int page = 1;


    /**
     * Public because the binding class calls it for clicks. It routes search, saoyisao and
     * shoping_car by view id.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.search) {
            Intent intent = new Intent(getActivity(), Search.class);
            getActivity().startActivity(intent);
        } else if (id == R.id.saoyisao) {
            // Opens the QR fragment, named by class string, inside the empty-content host
            // activity.
            ActivityRouter.startEmptyContentActivity(getActivity(), "com.welvozo.app.im.ui.fragment.qrcode.QRCodeFragment");
        } else if (id == R.id.shoping_car) {
            startActivity(ShoppingCartFragment.getIntent(getActivity()));
        }
    }


    /**
     * 列表项滑到顶部时固定在顶部，并停止外层列表滚动
     */
    private void xuanting() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRvContent.getLayoutManager();
        // The sticky row is found by position, and the method returns early when that row is not
        // laid out.
        LinearLayout viewByPosition = (LinearLayout) layoutManager.findViewByPosition(defXuanting);
        if (viewByPosition == null)
            return;
        int top = viewByPosition.getTop();
        // When the row's top reaches or passes the top edge, scrollBy(0, top) with a negative top
        // scrolls back by the overshoot so the row sits exactly at 0. For example, a top of -30
        // scrolls -30 px. Outer scrolling is then turned off and pull is released. Otherwise outer
        // scrolling is turned back on.
        if (top <= 0) {
            if (top < 0)
                mRvContent.scrollBy(0, top);
            ((CustomLinearLayoutManager) mRvContent.getLayoutManager()).setScrollEnabled(false);
            refreshView.releaseNotPull();
        } else if (top >= 0) {
            ((CustomLinearLayoutManager) mRvContent.getLayoutManager()).setScrollEnabled(true);
            mRvContent.setNestedScrollingEnabled(true);
        }
    }

    @Override
    public void succeed(Object object) {
        // RxNotice type 15 turns outer scrolling back on and allows pull-down only. Type 16 locks
        // the list the same way xuanting does. Type 20 loads the next page the same way load-more
        // does.
        if (object instanceof RxNotice) {
            RxNotice rxNotice = (RxNotice) object;
            if (rxNotice.mType == 15) {
                ((CustomLinearLayoutManager) mRvContent.getLayoutManager()).setScrollEnabled(true);
                mRvContent.setNestedScrollingEnabled(true);
                refreshView.onlyPullDown();
            } else if (rxNotice.mType == 16) {
                ((CustomLinearLayoutManager) mRvContent.getLayoutManager()).setScrollEnabled(false);
                refreshView.releaseNotPull();
            } else if (rxNotice.mType == 20) {
                page++;
                viewModel.getHomeMoreProducts(page);
            }
        }
    }
}
