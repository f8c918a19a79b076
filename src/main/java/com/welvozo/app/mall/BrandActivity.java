/*
 * Shows a paged, keyword-filtered list of brands and opens the commodity list for a tapped brand.
 * initUiAndListener wires the pull-to-refresh layout and the list. initData, pull-down, load-more
 * and the search taps all lead to loadmore, which posts page and keyword through MallApi and
 * handles the reply on the main thread. The page, refresh and keyword fields are the state these
 * paths share. page goes back to 1 for a fresh load and moves forward only after a successful
 * reply, and refresh records which gesture started the request so the matching finish call is
 * made. The composite passed to each BaseSubscriber is disposed in onDestroy.
 */
package com.welvozo.app.mall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.mall.adapter.BrandAdapter;
import com.welvozo.app.mall.bean.BaseBrandBean;
import com.welvozo.app.mall.bean.BrandBean;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

//品牌馆
public class BrandActivity extends com.welvozo.app.base.fragment.mall.BaseActivity {

    ImageView back;
    EditText seachText;
    ImageView seachImg;
    /**
     * Accumulates brands across pages and is cleared only when a page-1 reply succeeds; item
     * clicks index into it by list position.
     */
    private List<BrandBean> mList = new ArrayList<>();
    LinearLayout search;
    TextView shopingCar;
    ListView mListView;
    private PullToRefreshLayout ptrl;
    private MallApi mApi;
    /**
     * Next page to request. It starts at 1, is reset to 1 by initData and is incremented only
     * after a status-1 reply, so a failed load-more asks for the same page again. Example: the
     * first load sends 1 and leaves 2; a load-more then sends 2 and leaves 3.
     */
    private int page = 1;
    private BrandAdapter mAdapter;
    private Gson gson = new Gson();
    private View nodata;
    /**
     * 0 before any gesture, 1 after pull-down and 2 after load-more. The reply handlers use it to
     * pick refreshFinish or loadmoreFinish, and with 0 they call neither.
     */
    private int refresh = 0;
    /**
     * Sent with every request. It starts empty and is replaced only by a search tap in
     * onViewClicked, so later paging keeps the last searched keyword.
     */
    private String keyword = "";
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public int initContentView() {
        return R.layout.activity_brand;
    }

    @Override
    public void initUiAndListener() {
        // Fills back, seachText, seachImg, search and shopingCar and routes their clicks to
        // onViewClicked through BrandActivity_ViewBinding; the remaining views are looked up by
        // hand below.
        ButterKnife.bind(this);
        mApi = new MallApi();
        ptrl = this.findViewById(R.id.refresh_view);
        mListView = this.findViewById(R.id.list_view);
        mAdapter = new BrandAdapter(this);
        nodata = this.findViewById(R.id.nodata);
        mListView.setAdapter(mAdapter);
        //下拉刷新
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down reloads from page 1 through initData.
                refresh = 1;
                initData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more calls loadmore directly, so the current page value is kept.
                refresh = 2;
                loadmore();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BrandActivity.this,CommodityList.class);
                intent.putExtra("fromActivity","brand");
                // brand_id is passed as a String, built by concatenating the id with "".
                intent.putExtra("brand_id",mList.get(position).getBrand_id()+"");
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // With page at 1, the next successful reply clears mList before adding, so a refresh or a
        // new search replaces the list instead of appending to it.
        page = 1;
        loadmore();
    }

    private void loadmore(){
        // mDialog comes from the base class and is dismissed on every reply and on error.
        mDialog.show();
        // 网络请求
        Map map = new TreeMap<>();
        // The TreeMap keeps its keys sorted, keyword before page; the page number is sent as text.
        map.put("page", page + "");
        map.put("keyword", keyword);
        mApi.getBrand(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(this,mCompositeDisposable) {

                    @Override
                    public void onNexts(BaseEntity entity) {

                        if (entity.getStatus() == 1) {
                            mDialog.dismiss();
                            if (page == 1) {
                                mList.clear();
                            }
                            // The untyped data is turned back into JSON and parsed as
                            // BaseBrandBean, whose own data list holds the brands.
                            BaseBrandBean baseBrandBean = gson.fromJson(gson.toJson(entity.getData()), BaseBrandBean.class);
                            // Only a later page that comes back empty shows the end-of-list toast;
                            // an empty first page shows the nodata view below instead.
                            if (page > 1 && (baseBrandBean.getData()==null || baseBrandBean.getData().size()<1)  ){
                                ToastUtil.showToast(getString(R.string.mall_135));
                            }
                            if (baseBrandBean.getData() != null) {
                                mList.addAll(baseBrandBean.getData());
                            }
                            // nodata and the refresh layout swap visibility, so an empty list
                            // hides the list area entirely.
                            if(mList == null ||  mList.size() < 1){
                                nodata.setVisibility(View.VISIBLE);
                                ptrl.setVisibility(View.GONE);
                            }else {
                                nodata.setVisibility(View.GONE);
                                ptrl.setVisibility(View.VISIBLE);
                            }

                            if (refresh == 1) {
                                // The success path passes 0 to the finish calls, and both failure
                                // paths pass 1.
                                ptrl.refreshFinish(0);
                            } else if (refresh == 2) {
                                ptrl.loadmoreFinish(0);
                            }
                            mAdapter.bindData(mList);
                            mAdapter.notifyDataSetChanged();
                            // Advanced only here, after the adapter has been rebound, so the next
                            // load-more asks for the following page.
                            page++;
                        }
                        else {
                            // A status other than 1 shows the server's info text and leaves page
                            // and mList unchanged.
                            ToastUtil.showToast(entity.getInfo());
                            mDialog.dismiss();
                            if (refresh == 1) {
                                ptrl.refreshFinish(1);
                            } else if (refresh == 2) {
                                ptrl.loadmoreFinish(1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first for the base subscriber's own handling; then
                        // the dialog and any refresh animation are closed.
                        super.onError(e);
                        mDialog.dismiss();
                        if (refresh == 1) {
                            ptrl.refreshFinish(1);
                        } else if (refresh == 2) {
                            ptrl.loadmoreFinish(1);
                        }
                    }
                });
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.seach_img || id == R.id.shoping_car) {
            // Either the search image or the shoping_car view starts a search: the typed text
            // becomes the keyword and the list reloads from page 1.
            keyword = seachText.getText().toString();
            if (keyword == null) {
                keyword = "";
            }
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the composite handed to each BaseSubscriber releases what it holds once the
        // screen is gone.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }
}
