/*
 * Shows a paged, pull-to-refresh list of the user's own articles, or of one community's articles
 * when a groupId extra is present, and lets each article be opened for editing or deleted. Pull
 * gestures set page and ref and then call initData, which picks the request. Both requests end in
 * onGetDatas or onGetFaile, which close the indicator chosen by ref and merge results into the
 * list the adapter shows. Posting or editing returns through onActivityResult, where RESULT_OK
 * restarts loading from page one.
 */
package com.welvozo.app.article.postarticle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welvozo.app.article.ArticleApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.common.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.ui.view.PullToRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PostArticleListActivity extends BaseActivity {
    TextView tvTitle;
    TextView tvAction;
    ListView assetsList;
    LinearLayout nodata;
    PullToRefreshLayout pullView;
    private Gson gson = new Gson();
    private ArticleApi mApi = new ArticleApi();
    private PostArticleAdapter mAdapter;
    /**
     * Handed to the adapter in initView; positions from the adapter's callbacks and from row
     * clicks index into this list.
     */
    private List<PostArticleListBean> list = new ArrayList<>();
    /**
     * Next page to request; it only advances after a page returns at least one item, and refresh
     * and onActivityResult reset it to 1.
     */
    private int page = 1;  //当前页数
    private String mGroupId; // 社群id
    //0代表刷新
    //1代表加载更多
    private int ref = 0;
    /**
     * Intent extra key used both to read the community id here and to forward it to
     * PostArticleActivity.
     */
    private final String KEY_GROUPS_ID = "groupId";
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null or empty when the extra is absent, which makes initData load the user's own
        // articles rather than a community's.
        mGroupId = getIntent().getStringExtra(KEY_GROUPS_ID);
        setView(com.welvozo.app.common.R.layout.activity_post_article_list);
    }

    @Override
    public void initView() {
        // Binding must run first so the view fields used below are non-null.
        ButterKnife.bind(this);
        tvTitle.setText(getString(com.welvozo.app.common.R.string.my_article));
        tvAction.setTextColor(0xff4e569c);
        mAdapter = new PostArticleAdapter(this);
        mAdapter.bindData(list);
        assetsList.setAdapter(mAdapter);
        mAdapter.setOnclick(new PostArticleAdapter.OnClickListen() {
            @Override
            public void onClick(int position, int action) {
                if (action == 0) { //编辑
                    // Both action 0 and a plain row tap open PostArticleActivity with the article
                    // id; request code 1000 routes the result to onActivityResult.
                    Intent intent = new Intent(PostArticleListActivity.this, PostArticleActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    if (!TextUtils.isEmpty(mGroupId)) {
                        intent.putExtra(KEY_GROUPS_ID, mGroupId);
                    }
                    startActivityForResult(intent, 1000);
                } else if (action == 1) {   //删除
                    // Deletion runs only from the confirm button; cancel has no listener and just
                    // closes the dialog.
                    new AlertDialog.Builder(PostArticleListActivity.this).setMessage(getString(com.welvozo.app.common.R.string.delete_this_article)).setNegativeButton(getString(com.welvozo.app.common.R.string.cancel), null).setPositiveButton(getString(com.welvozo.app.common.R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            delArticle(position);
                        }
                    }).create().show();
                }
            }
        });

        pullView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh restarts from page 1, so onGetDatas clears the list before adding the
                // new page.
                page = 1;
                ref = 0;
                initData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load more keeps page as the last successful load left it, which already points
                // past the loaded pages.
                ref = 1;
                initData();
            }
        });

        assetsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PostArticleListActivity.this, PostArticleActivity.class);
                intent.putExtra("id", list.get(position).getId());
                if (!TextUtils.isEmpty(mGroupId)) {
                    intent.putExtra(KEY_GROUPS_ID, mGroupId);
                }
                startActivityForResult(intent, 1000);
            }
        });
    }

    @Override
    public void initData() {
        // TextUtils.isEmpty treats a missing extra (null) and an empty string alike.
        if (TextUtils.isEmpty(mGroupId)) {
            getMyArticles();
        } else {
            getGroupArticles();
        }
    }

    /**
     * 加载完成后刷新
     */
    private void onGetDatas(BaseEntity object) {
        // 0: 成功
        if (ref == 0) {
            // The indicator is closed before the status check, so it also closes when the server
            // reports failure.
            pullView.refreshFinish(0);
        } else {
            pullView.loadmoreFinish(0);
        }
        if (object.getStatus() == 1) {
            // Only a first-page result replaces the list; later pages append. Example: page 1
            // returns 10 items, so the list is cleared and filled with 10, and page becomes 2; a
            // load-more returning 0 items then shows nomore and leaves page at 2.
            if (page == 1) {
                list.clear();
            }
            Gson gson = this.gson;
            // getData() comes back untyped, so it is serialised to JSON and parsed again into
            // BasePostArticleListBean to get typed items.
            BasePostArticleListBean listBean = gson.fromJson(gson.toJson(object.getData()), BasePostArticleListBean.class);
            List<PostArticleListBean> dataList = listBean.getData();


            if (dataList != null && dataList.size() >= 1) {
                page++;
            } else {
                //如果是大于第一页且返回为零的情况
                if (page > 1) {
                    ToastUtil.showToast(com.welvozo.app.common.R.string.nomore);

                }
            }
            if (dataList != null) {
                list.addAll(dataList);
            }
            // An empty list after merging hides the pull view and shows nodata; any item shows the
            // list again.
            if (list != null && list.size() > 0) {
                pullView.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
            } else {
                pullView.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            // A status other than 1 shows the server's message and leaves list and page unchanged.
            ToastUtil.showToast(object.getInfo());
        }
    }

    /**
     * 加载失败后刷新
     */
    private void onGetFaile(Throwable e) {
        // Returns early while the view fields are null, which is how the view binding's unbind
        // leaves them.
        if (pullView == null) return;
        // 1: 失败
        if (ref == 0) {
            pullView.refreshFinish(1);
        } else {
            pullView.loadmoreFinish(1);
        }
    }

    /**
     * 我的文章
     */
    private void getMyArticles() {
        Map<String, Object> map = new TreeMap<>();
        // Only the page number is sent for the user's own articles.
        map.put("page", page);

        mApi.getPostArticleList(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(this, mCompositeDisposable) {
            @Override
            public void onNexts(BaseEntity data) {
                onGetDatas(data);
            }

            @Override
            public void onError(Throwable e) {
                // Base error handling runs first, then the pull indicator is closed with the
                // failure code.
                super.onError(e);
                onGetFaile(e);
            }
        });
    }

    /**
     * 社群
     */
    private void getGroupArticles() {
        Map<String, Object> map = new TreeMap<>();
        map.put("page", page);
        // Same paging as getMyArticles, plus the community id.
        map.put("group_id", mGroupId);
        mApi.getPostGroupArticleList(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(this, mCompositeDisposable) {
            @Override
            public void onNexts(BaseEntity data) {
                onGetDatas(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onGetFaile(e);
            }
        });

    }


    public void onViewClicked(View view) {
        int id = view.getId();
        // tv_back closes the screen; post_article opens PostArticleActivity without an id, for a
        // new article, and forwards the community id if there is one.
        if (id == com.welvozo.app.common.R.id.tv_back) {
            finish();
        } else if (id == com.welvozo.app.common.R.id.post_article) {
            Intent intent = new Intent(this, PostArticleActivity.class);
            if (!TextUtils.isEmpty(mGroupId)) {
                intent.putExtra(KEY_GROUPS_ID, mGroupId);
            }
            startActivityForResult(intent, 1000);
        }
    }

    public void delArticle(final int position) {
        Map<String, Object> map = new TreeMap<>();
        // Reads the id at the tapped position; once the server returns status 1 that position is
        // removed locally, without reloading any page.
        map.put("id", list.get(position).getId());
        mApi.delPostArticle(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(this, mCompositeDisposable) {
            @Override
            public void onNexts(BaseEntity objectBaseEntity) {
                if (objectBaseEntity.getStatus() == 1) {
                    list.remove(position);
                    mAdapter.notifyDataSetChanged();
                    ToastUtil.showToast(com.welvozo.app.common.R.string.caozuo_success);
                } else {
                    ToastUtil.showToast(objectBaseEntity.getInfo());
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every startActivityForResult here uses 1000, and any RESULT_OK reloads as a refresh from
        // page 1, replacing the list.
        if (resultCode == RESULT_OK) {
            page = 1;
            ref = 0;
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the container handed to each BaseSubscriber, so subscriptions held there stop
        // delivering to this destroyed screen.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }
}
