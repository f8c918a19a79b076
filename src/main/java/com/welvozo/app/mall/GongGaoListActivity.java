/*
 * Lists notices page by page with pull-to-refresh and load-more, and opens a notice in
 * NoticeDetailWeb when it is tapped. The refresh listener sets page, getData posts it through
 * MallApi, and the reply is parsed and handed to showNoticeList. showNoticeList merges it into
 * mGongGaos, the list the adapter shows. page is the shared state: refresh resets it to 1,
 * load-more raises it, and a failed request lowers it again. Pending requests are held in
 * mDisposables and cleared on destroy.
 */
package com.welvozo.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.welvozo.app.AppApplication;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.fragment.mall.model.NoticeBean;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.mall.adapter.GongGaoListAdapter;
import com.welvozo.app.model.MallDataRepository;
import com.welvozo.app.my.NoticeDetailWeb;
import com.welvozo.app.my.view.NoDataView;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.ui.view.TitleBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GongGaoListActivity extends BaseActivity {
    TitleBarView mTitleBar;
    PullableListView mListView;
    PullToRefreshLayout mRefreshView;
    LinearLayout mDataView;
    NoDataView mNoDataView;

    /**
     * The page to request next, starting at 1; showNoticeList uses page == 1 to replace the list
     * instead of appending to it.
     */
    private int page = 1;
    private MallDataRepository mRepository = MallDataRepository.getInstance();
    /**
     * The same list object is given to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<NoticeBean.DataBean> mGongGaos = new ArrayList<>();
    private GongGaoListAdapter mAdapter;
    private Account mLoginAccount = AppApplication.getInstance().getAccount();
    private MallApi mApi = new MallApi();
    private MyProgressDialog Progress;
    private String mTitle;
    private boolean mChangeTitle;
    private Unbinder mUnbinder;
    private CompositeDisposable mDisposables = new CompositeDisposable();
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_gonggao_list);
    }

    @Override
    protected void initView() {
        super.initView();
        mUnbinder = ButterKnife.bind(this);
        Progress = new MyProgressDialog(this, getResources().getString(R.string.hold_on));
        // The adapter is built here with the shared list, but it is attached to the list view in
        // initData.
        mAdapter = new GongGaoListAdapter(this, mGongGaos);
    }

    @Override
    protected void initData() {
        super.initData();
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                finish();

            }
        });
        mRefreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                page++;
                getData();
            }
        });
        mListView.setAdapter(mAdapter);
        // position indexes mGongGaos directly, and the notice's title and id are passed to the
        // detail page.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            NoticeBean.DataBean bean = mGongGaos.get(position);
            if (bean != null) {
                Intent intent = new Intent(GongGaoListActivity.this, NoticeDetailWeb.class);
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("id", bean.getId());
                GongGaoListActivity.this.startActivity(intent);
            }
        });
        getData();
    }

    private void getData() {
        Map<String, Object> map = new TreeMap<>();
        map.put("page", "" + page);
        Progress.show();
        // Results are delivered on the main thread because both consumers touch views; the
        // Disposable is kept so onDestroy can cancel it.
        mDisposables.add(mApi.getNoticeList(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                               @Override
                               public void accept(BaseEntity entity) throws Exception {
                                   Progress.dismiss();
                                   reSetPullListState();
                                   // A reply whose status is not 1 leaves the list unchanged.
                                   if (entity.getStatus() == 1) {
                                       // The payload of getData is serialised back to JSON and
                                       // parsed as NoticeBean, which turns the loosely typed
                                       // payload into typed beans.
                                       String resultStr = gson.toJson(entity.getData());
                                       NoticeBean noticeBean = gson.fromJson(resultStr, NoticeBean.class);
                                       if (noticeBean != null) {
                                           showNoticeList(noticeBean.getData());
                                       }
                                   }
                               }
                           }, new Consumer<Throwable>()

                {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Progress.dismiss();
                        reSetPullListState();
                        // A failed load-more steps page back so the next pull asks for the same
                        // page again. For example, failing on page 3 leaves page 2, and the next
                        // load-more requests 3 again. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                    }
                }

                ));
    }

    private void showNoticeList(List<NoticeBean.DataBean> datas) {
        // Page 1 always replaces the list, even with an empty result, which then shows the no-data
        // view.
        if (page == 1) {
            mGongGaos.clear();
        } else {
            // An empty later page only shows a message and leaves the list and views as they were.
            if (datas == null || datas.size() == 0) {
                showResult(getString(R.string.mall_167));
                return;
            }
        }
        if (datas != null && datas.size() > 0) {
            mGongGaos.addAll(datas);
        }
        if (mGongGaos != null && mGongGaos.size() > 0) {
            mDataView.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
        } else {
            mDataView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void reSetPullListState() {
        if (mRefreshView != null) {
            // Both pull states are ended after every reply, since either a refresh or a load-more
            // may have started the request; the null check covers a callback after the views are
            // unbound.
            mRefreshView.refreshFinish(0);
            mRefreshView.loadmoreFinish(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing before unbinding disposes of requests in flight, so their consumers never run
        // against released views.
        mDisposables.clear();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
