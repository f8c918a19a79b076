/*
 * Builds a shop home screen as a pull-to-refresh list whose header view holds a banner carousel, a
 * menu pager, a category list, a notice flipper, a horizontal new-products strip, four advert
 * images and two product counters, while the list body shows recommended products two per row. The
 * fragment asks a presenter for data through subscribe and loadMoreYouLike, and the presenter
 * calls back into the show methods to fill each section. The fields reflash, isPreload and isAll
 * link each refresh or load-more request to the matching finish call on the refresh layout. The
 * binding fills the view fields in onCreateView before initView uses them, and onDestroyView
 * unbinds them and unsubscribes the presenter.
 */
package com.welvozo.app.base.fragment.mall;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.base.fragment.mall.model.MallBean;
import com.welvozo.app.base.fragment.mall.model.NavBean;
import com.welvozo.app.base.fragment.mall.model.NoticeBean;
import com.welvozo.app.base.fragment.mall.model.ProductCountBean;
import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.base.view.bannervew.ImageCycleView;
import com.welvozo.app.base.view.bannervew.MenuPageView;
import com.welvozo.app.mall.CommodityList;
import com.welvozo.app.mall.GongGaoListActivity;
import com.welvozo.app.mall.Search;
import com.welvozo.app.mall.adapter.MallFragmentAdapter;
import com.welvozo.app.mall.adapter.ShoppingGridViewAdapter;
import com.welvozo.app.mall.bean.MallDataListBean;
import com.welvozo.app.mall.shoppingcart.ShoppingCartFragment;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollListView;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.utils.AdClickUtil;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MallFragment extends BaseFragment implements View.OnClickListener ,MallContract.View{
    // Bound by MallFragment_ViewBinding
    PullToRefreshLayout ptrl;
    PullableListView listView;
    ImageView mShopingCarImg;
    LinearLayout topLin;
    ImageView gotop;
    View topview;
    ImageView saoyisao;
    ImageView logoMobile;


    /**
     * Set in onCreateView and cleared in onDestroy; most show callbacks check it and skip their
     * view updates once it is null.
     */
    private View view;
    /**
     * Header row added to the list; most section widgets below are looked up inside it, not in the
     * fragment layout.
     */
    private View haned_lstv;
    Unbinder unbinder;
    /**
     * Row data for the list adapter, each row pairing up to two products; the adapter is built on
     * this same list object, so it is changed in place and never reassigned.
     */
    private List<MallDataListBean> youLikeList = new ArrayList<>();
    private List<NoticeBean.DataBean> mNotifyList = new ArrayList<>();
    private ShoppingGridViewAdapter adapter;
    private MallFragmentAdapter adapters;
    /**
     * 0 before any user gesture, 1 while a pull-to-refresh is pending, 2 while a load-more is
     * pending; showError and showYouLike read it to finish the right gesture.
     */
    private int reflash = 0;
    /**
     * True when no load-more is in flight; Preload clears it and the result callbacks set it back,
     * so repeated scroll events send one request at a time.
     */
    private boolean isPreload = true;
    /**
     * Set false by showNoMore, which blocks further load-more requests until the next
     * pull-to-refresh sets it true again.
     */
    private boolean isAll =  true;
    private MallContract.Presenter mPresenter;
    private NewGoodsAdapter mAdapter;
    private Intent intent;



//    顶部轮播
    MenuPageView mMenuPager;
    ImageCycleView studyImageCycleView ;
    NoScrollListView fenleiListview ;
    LinearLayout newsGoodslin;
    RecyclerView newsGoodslist;
    ViewFlipper marqueeView;
    TextView productSum;
    TextView todayAdd;
    ImageView gridviewdata;
    ImageView gridviewdata1;
    ImageView chanpin;
    ImageView chanpin1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mall, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The top spacer is shown on API 19 and above, except on API 22.
        if (Build.VERSION.SDK_INT != 22 && Build.VERSION.SDK_INT >= 19) {
            topview.setVisibility(View.VISIBLE);
        }
        // Must run after bind, because initData uses ptrl and listView, which the binding assigns.
        initView(view,inflater);
        return view;
    }


    private void initView(View view, LayoutInflater inflater) {
        view.findViewById(R.id.search).setOnClickListener(this);
        view.findViewById(R.id.saoyisao).setOnClickListener(this);
        // Inflated with no parent so it can be handed to the list as a header row.
        haned_lstv = inflater.inflate(R.layout.haned_lstv, null);
        mShopingCarImg = view.findViewById(R.id.shoping_car);
        mShopingCarImg.setOnClickListener(this);

//        顶部轮播
        mMenuPager = haned_lstv.findViewById(R.id.mall_menu_viewpage);
        studyImageCycleView = haned_lstv.findViewById(R.id.view_pager);
        fenleiListview = haned_lstv.findViewById(R.id.fenleiListview);
        marqueeView = haned_lstv.findViewById(R.id.marquee_view);
        newsGoodslin = haned_lstv.findViewById(R.id.news_goodslin);
        newsGoodslist = haned_lstv.findViewById(R.id.news_goodslist);
        productSum = haned_lstv.findViewById(R.id.product_sum);
        todayAdd = haned_lstv.findViewById(R.id.today_add);
        // Horizontal orientation makes the new-products strip scroll sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        newsGoodslist.setLayoutManager(layoutManager);
        mAdapter = new NewGoodsAdapter(getActivity());
        newsGoodslist.setAdapter(mAdapter);
        gotop = view.findViewById(R.id.gotop);
        gridviewdata = haned_lstv.findViewById(R.id.gridviewdata);
        gridviewdata1 = haned_lstv.findViewById(R.id.gridviewdata1);
        chanpin = haned_lstv.findViewById(R.id.chanpin);
        chanpin1 = haned_lstv.findViewById(R.id.chanpin1);

        marqueeView.setOnClickListener(this);
        // Created before initData runs, because initData calls subscribe on it.
        mPresenter = new MallPresenter(getActivity(),this);

        haned_lstv.findViewById(R.id.news_goods_more).setOnClickListener(this);

        initData();

    }


    /**
     * Left empty; the presenter is created directly in initView.
     */
    @Override
    public void setPresenter(MallContract.Presenter presenter) {}

    public void setLogo(String logo) {
        GlideUtil.showImg(getActivity(),logo,logoMobile);
    }

    /**
     * 首页顶部轮播图
     * @param studyChannelList
     */
    @Override
    public void showBanner(List<AdvertEntity> studyChannelList) {
        // A null or empty list leaves the carousel as it was.
        if(studyChannelList  != null && studyChannelList .size() >= 1){
            studyImageCycleView.setImageResources(studyChannelList,new ImageCycleView.ImageCycleViewListener() {
                @Override
                public void displayImage(String imageURL, ImageView imageView) {
                    GlideUtil.showImg(getActivity(),imageURL,imageView);
                }

                @Override
                public void onImageClick(final AdvertEntity info, int postion, View imageView) {
                    AdClickUtil.adclick(getActivity(),info);
                }
            });
        }
    }

    @Override
    public void showNewProduct(List<ProductEntity> productEntities) {
        // A null or empty list hides both the strip and its container; a non-empty list shows them
        // again.
        if(productEntities != null && productEntities.size() >= 1){
            newsGoodslist.setVisibility(View.VISIBLE);
            newsGoodslin.setVisibility(View.VISIBLE);
            // When view is null the visibility still changes, but the adapter keeps its old items.
            if(view!=null){
                mAdapter.bind(productEntities);
                newsGoodslist.getAdapter().notifyDataSetChanged();
            }
        }else {
            newsGoodslist.setVisibility(View.GONE);
            newsGoodslin.setVisibility(View.GONE);
        }
    }

    private void initData() {
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout arg0) {
                // A refresh re-enables load-more, marks the pending gesture as a refresh and
                // reloads every section through subscribe.
                isAll = true;
                reflash = 1;
                mPresenter.subscribe();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout arg0) {
                // With no more data the load-more is finished as failed at once and a toast is
                // shown.
                if (isAll) {
                    Preload();
                } else {
                    ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
                    Toast.makeText(getActivity(), "没有更多数据了！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // On ListView before API 19, headers must be added before setAdapter, so this order is
        // kept.
        listView.addHeaderView(haned_lstv);
        adapter = new ShoppingGridViewAdapter(getActivity(),youLikeList);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the header, so this fires only when the last row is visible;
                // for example, with a count of 10, position 9 is greater than 8. It runs on every
                // scroll state change, and Preload filters repeats.
                if (listView.getLastVisiblePosition() > listView.getCount() - 2) {
                    if (isAll == true) {
                        Preload();
                    }
                }
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // When scrolling stops, the back-to-top button shows once any row past
                        // position 0 is visible.
                        if (listView.getLastVisiblePosition() > 0) {
                            gotop.setVisibility(View.VISIBLE);
                        }else {
                            gotop.setVisibility(View.GONE);
                        }
                        break;
                }
            }
            @Override
            public void onScroll(AbsListView view, final int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        gotop.setOnClickListener(this);
        // First load of all sections when the view is created.
        mPresenter.subscribe();
    }



    /**
     * Guarded by isPreload, so the scroll listener and onLoadMore together issue one request until
     * a result or an error arrives.
     */
    private void Preload() {
        if (isPreload) {
            reflash = 2;
            mPresenter.loadMoreYouLike();
            isPreload = false;
        }
    }

    /**
     * 商品列表回调异常
     */
    @Override
    public void showError() {
        // With reflash 0, for the first load, there is no gesture to finish; on a load-more
        // failure isPreload is reset so a later scroll can retry.
        if (reflash == 1) {
            ptrl.refreshFinish(PullToRefreshLayout.FAIL);
        } else if (reflash == 2) {
            isPreload = true;
            ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
    }
    /**
     * 商品列表回调到底
     */
    @Override
    public void showNoMore() {
        isAll =  false;
    }

    /**
     * 商品列表回调
     * @param youLikeBeans
     */
    @Override
    public void showYouLike(List<ProductEntity> youLikeBeans) {
        // The rows are rebuilt from the received batch alone, replacing the previous rows rather
        // than appending to them.
        if (youLikeBeans != null && view!=null) {
            youLikeList.clear();
            if (youLikeBeans.size() > 0) {
                int size = youLikeBeans.size();// 获取长度
                MallDataListBean youLikeBen;
                // A single product gives one row with an empty second slot.
                if(size == 1){
                    youLikeBen = new MallDataListBean();
                    youLikeBen.setYouLikeList(youLikeBeans.get(0));
                    youLikeBen.setYouLikeList1(null);
                    youLikeList.add(youLikeBen);
                }else {

                    // Example with 5 products: isEvent is false, size becomes 2, and the loop
                    // pairs indexes 0 and 1, then 2 and 3; index 4 then goes alone into a third
                    // row.
                    boolean isEvent = (size % 2 == 0);// 判断是否是偶数
                    size= size / 2;    //8/2=4
                    int tag = 0;
                    for (int i=0;i<size ;i++){
                        tag = i * 2;    //0 2 4 6
                        youLikeBen = new MallDataListBean();
                        youLikeBen.setYouLikeList(youLikeBeans.get(tag ));
                        youLikeBen.setYouLikeList1(youLikeBeans.get(tag+1));
                        youLikeList.add(youLikeBen);
                    }
                    if(!isEvent){
                        youLikeBen = new MallDataListBean();
                        youLikeBen.setYouLikeList(youLikeBeans.get(youLikeBeans.size() - 1));
                        youLikeBen.setYouLikeList1(null);
                        youLikeList.add(youLikeBen);
                    }
                }
            }
            // The adapter is told about the change after the shared list has been refilled.
            adapter.notifyDataSetChanged();
        }

        // The pending gesture is finished even when youLikeBeans is null.
        if(ptrl != null){
            if (reflash == 1) {
                ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else if (reflash == 2) {
                isPreload = true;
                ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }

    }

    /**
     * 广告位
     * @param adverList
     * @param advert_id
     */
    @Override
    public void showAdver(List<AdvertEntity> adverList, int advert_id) {
        // Only the first advert of the list is used; ids 6 to 9 select one of four image slots,
        // and other ids are ignored.
        if(adverList != null && adverList.size() != 0){
            if(view != null){
                if (advert_id == 6){
                    adverJumpType(gridviewdata,adverList.get(0));
                }else if (advert_id == 7){
                    adverJumpType(gridviewdata1,adverList.get(0));
                }else if(advert_id == 8){
                    adverJumpType(chanpin,adverList.get(0));
                }else if (advert_id == 9){
                    adverJumpType(chanpin1,adverList.get(0));
                }
            }
        }
    }

    /**
     * 广告位
     * @param advertImg
     * @param mEntity
     */
    private void adverJumpType(ImageView advertImg, final AdvertEntity mEntity) {
        // Loads the advert image into the given slot and replaces its click listener with one that
        // passes the advert to AdClickUtil.
        GlideUtil.showImg(getActivity(), mEntity.getImage(), advertImg);
        advertImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdClickUtil.adclick(getActivity(), mEntity);
            }
        });
    }

    /**
     * 导航栏五大图标
     * @param list
     */
    @Override
    public void showMenu(List<NavBean> list) {
        if(list != null){
            if(view != null){
                mMenuPager.setImageResources(list);
            }
        }
    }

    @Override
    public void showNotify(List<NoticeBean.DataBean> data) {
        // The field keeps the passed list even when it is null; the else branch then replaces it
        // with an empty list.
        mNotifyList = data;
        if(mNotifyList != null && mNotifyList.size() >= 1 && view!=null){
            LogUtil.d("xucc",""+mNotifyList.size());
            marqueeView.removeAllViews();
            // Each flipper page holds two notices, because i += 1 plus the loop's i++ steps two at
            // a time. With 3 notices, page 1 shows titles 0 and 1, and page 2 shows title 2 with
            // its second text hidden.
            for (int i = 0; i < mNotifyList.size(); i++) {
                View convieView = View.inflate(getActivity(), R.layout.item_notify, null);
                TextView textView = (TextView) convieView.findViewById(R.id.notify);
                textView.setText(mNotifyList.get(i).getTitle());
                textView = (TextView) convieView.findViewById(R.id.notify2);
                if (i + 1 < mNotifyList.size()) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(mNotifyList.get(i + 1).getTitle());
                } else {
                    textView.setVisibility(View.GONE);
                }
                i += 1;
                // Pages are appended to the flipper, which was emptied before the loop.
                marqueeView.addView(convieView);
            }
            // Flipping starts only with more than 2 notices, which means more than one page.
            if (mNotifyList.size() > 2) {
                marqueeView.setAutoStart(true);
                marqueeView.startFlipping();
            } else {
                marqueeView.setAutoStart(false);
                marqueeView.stopFlipping();
            }
        }else {
            mNotifyList = new ArrayList<>();
        }
    }

    /**
     * 热销商品菜单
     * @param productMenuList
     * @param productCountBean
     */
    @Override
    public void showProduct(List<MallBean> productMenuList, ProductCountBean productCountBean) {
        // A new category adapter is built on each call, and nothing is built while view is null.
        if(productMenuList != null){
            if(view!=null){
                adapters = new MallFragmentAdapter(getActivity(), productMenuList);
                fenleiListview.setAdapter(adapters);
            }
        }
        // The counters are set even when view is null, and productCountBean must be non-null
        // because its getters are called directly.
        productSum.setText(productCountBean.getProduct_total()+"");
        todayAdd.setText(productCountBean.getProduct_new_total()+"");
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.shoping_car) {
            Intent intent =  ShoppingCartFragment.getIntent(getActivity());
            startActivity(intent);
        } else if (id == R.id.gotop) {
            // setSelection jumps to the top at once, and smoothScrollToPosition then animates any
            // remaining distance.
            listView.setSelection(0);
            listView.smoothScrollToPosition(0);
            gotop.setVisibility(View.GONE);
        } else if (id == R.id.saoyisao) {
            // The QR screen is opened by its class name through ActivityRouter.
            ActivityRouter.startEmptyContentActivity(mActivity,"com.welvozo.app.im.ui.fragment.qrcode.QRCodeFragment");
        } else if (id == R.id.news_goods_more) {
            //更多
            intent = new Intent(getActivity(), CommodityList.class);
            intent.putExtra("fromActivity", "productlists");
            // The filter is passed as a JSON string under the key params.
            intent.putExtra("params", "{\"recommend\":\"4\"}");
            getActivity().startActivity(intent);
        } else if (id == R.id.marquee_view) {
            intent = new Intent(getActivity(), GongGaoListActivity.class);
            getActivity().startActivity(intent);
        } else if (id == R.id.search) {
            intent = new Intent(getActivity(), Search.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Estimates the list's vertical offset, assuming every row has the first visible row's height.
     * Example: position 2, height 300 and top -50 give 50 + 600 = 650.
     */
    public int getScrollY() {
        View c = listView.getChildAt(0); //this is the first visible row
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();
        int scrollY = -top + firstVisiblePosition * c.getHeight();
        return scrollY;
    }

    /**
     * Fades the top bar in over the first 180dp of scroll. Example: with a of 540px, scrollY 270
     * gives 270 / 540 * 255 = 127.5, which becomes an alpha of 127, and anything past a stays at
     * 255; mutate keeps the change off drawables that share the same state.
     */
    public void changeTitle(int scrollY) {
        int a = AllUtils.dip2px(getActivity(), 180);
        if (scrollY <= a) {
            float scale = 1.0f / a;
            float alpha = scrollY * scale * 255;
            topLin.getBackground().mutate().setAlpha((int) alpha);
        } else {
            topLin.getBackground().mutate().setAlpha(255);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, presenter callbacks that check view skip their view updates.
        this.view = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; calling it a second time throws, since the binding drops its
        // target after the first call.
        unbinder.unbind();
        if(mPresenter != null){
            mPresenter.unsubscribe();
        }
    }
}
