/*
 * Shows a paged, searchable list of skill-center entries with pull-to-refresh and load-more. The
 * layout is inflated in onCreateView. Once the activity exists, the views are looked up, listeners
 * are wired and a refresh is requested. Searching opens a separate screen for a result; the
 * keyword it returns becomes the filter and reloads page 1. An RxBus notice of type 8 also forces
 * a reload. That subscription lives in a CompositeDisposable that is cleared in onDestroyView.
 * getData keeps mNowPage in step with the server and steps it back when a load-more brings
 * nothing.
 */
package com.welvozo.app.my.skill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.R;
import com.welvozo.app.RxBus;
import com.welvozo.app.my.RxNotice;
import com.welvozo.app.my.skill.adapter.SkillCenterAdapter;
import com.welvozo.app.my.skill.bean.SkillCenterBean;
import com.welvozo.app.my.skill.bean.SkillCenterDataBean;
import com.welvozo.app.my.skill.model.SkillDataRepository;
import com.welvozo.app.my.view.NoDataView;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.RxSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 技能中心
 */
public class SkillCenterFragment extends Fragment {
    private final String TAG = "SkillCenterFragment";
    private View mRootView;
    private PullToRefreshLayout mRefreshLayout;
    private PullableListView mListView;
    private ImageView mBack;
    private LinearLayout mSearch;
    private EditText mSearchText;
    private TextView mExchangeBtn;
    private SkillCenterAdapter mAdapter;
    private List<SkillCenterBean> mCenterBeanList = new ArrayList<>();
    private NoDataView mEmptyView;
    private View mContentView;
    /**
     * Minimum change in the root view's bottom edge that counts as the keyboard opening or
     * closing. It is set in initEvent.
     */
    private int mKeyHeight = 0;
    /**
     * The current search filter. It stays null until a search returns, and while empty no keywords
     * parameter is sent.
     */
    private String mKeyWords;
    /**
     * One-based page number. Load-more advances it before the request, and getData steps it back
     * if the request brings nothing.
     */
    private int mNowPage = 1;
    private SkillDataRepository mRepository = SkillDataRepository.getInstance();
    private final int REQUEST_CODE_SEARCH = 100;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_skill_center, container, false);
        return mRootView;
    }


    private void initView() {
        mRefreshLayout = (PullToRefreshLayout) mRootView.findViewById(R.id.refresh_view);
        mListView = (PullableListView) mRootView.findViewById(R.id.list_view);
        mBack = (ImageView) mRootView.findViewById(R.id.back);
        mSearch = (LinearLayout) mRootView.findViewById(R.id.search);
        mSearchText = (EditText) mRootView.findViewById(R.id.seach_text);
        mExchangeBtn = (TextView) mRootView.findViewById(R.id.exchange);
        mEmptyView = (NoDataView) mRootView.findViewById(R.id.empty_view);
        mContentView = mRootView.findViewById(R.id.content_view);
    }

    InputMethodManager mInputMethodManager;
    //监听输入法的开关
    private void initEvent() {
        // The threshold is a third of the display height. On a 1920-pixel-tall display it is 640,
        // so the bottom edge must move by more than 640 pixels.
        mKeyHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 3;
        mRootView.addOnLayoutChangeListener((view, l, t, r, b, oldl, oldt, oldr, oldb) -> {
            if (oldb != 0 && b != 0 && (oldb - b > mKeyHeight)) {
                // keyboard shown: nothing to do
            } else if (oldb != 0 && b != 0 && (b - oldb > mKeyHeight)) {
                mAdapter.setClearChatPop();
                if (mInputMethodManager != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        // This is assigned after the layout listener is registered. That works because the
        // listener reads the field only when it fires, and checks it for null first.
        mInputMethodManager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        mEmptyView.setOnNodataViewClickListener(new NoDataView.NodataViewClickListener() {
            @Override
            public void leftClick() {
                Intent intent = new Intent(getActivity(), ExChangeSkillActivity.class);
                startActivity(intent);
            }

            @Override
            public void rightClick() {

            }
        });
        mBack.setOnClickListener(view -> getActivity().finish());
        mExchangeBtn.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), ExChangeSkillActivity.class);
            startActivity(intent);
        });

        mSearchText.setOnClickListener(view -> {
            startToSearch();
        });
        mSearch.setOnClickListener(view -> {
            startToSearch();
        });

        mRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down restarts from page 1 and replaces the list. Pull-up asks for the next
                // page and appends to it.
                mNowPage = 1;
                getData(true, mKeyWords);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                mNowPage = mNowPage + 1;
                getData(false, mKeyWords);
            }
        });
        mAdapter = new SkillCenterAdapter(getContext(), mCenterBeanList);
        mListView.setAdapter(mAdapter);
        // The first load goes through the refresh layout, just as the search-result and bus-event
        // handlers do, rather than calling getData(true, ...) directly.
        mRefreshLayout.autoRefresh();
    }

    private void startToSearch() {
        Intent search_it = ActivityRouter.getIntent(getActivity(), "com.welvozo.app.mall.Search");
        search_it.putExtra("showPop", false);
        search_it.putExtra("type", "skill");
        String key = mSearchText.getText().toString().trim();
        // The current text is handed to the search screen only when it is not blank.
        if (!TextUtils.isEmpty(key)) {
            search_it.putExtra("key", key);
        }
        startActivityForResult(search_it, REQUEST_CODE_SEARCH);
    }


    private void getData(boolean isRef, String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mNowPage));
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keywords", keyword);
        }
        mRepository.getSkillCenterData(params, result -> {
            // Both the refresh and the load-more indicators are finished, whichever one started
            // the request.
            mRefreshLayout.refreshFinish(0);
            mRefreshLayout.loadmoreFinish(0);
            // Only the clear depends on isRef. The old rows stay until the response arrives, and
            // the result handling below runs in both modes.
            if (isRef)
                mCenterBeanList.clear();

                if (result != null && result.isSuccess()) {
                    SkillCenterDataBean resBean=result.getData();
                    if (resBean != null && resBean.data.size() > 0) {
                        // The page number returned by the server replaces the local counter.
                        mNowPage = resBean.current_page;
                        mCenterBeanList.addAll(resBean.data);
                    } else {
                        // An empty load-more rolls the counter back and reports that there is no
                        // more data. For example, a pull from page 2 asks for 3, gets nothing and
                        // returns to 2. An empty refresh just leaves the list cleared.
                        if(!isRef){
                            mNowPage = mNowPage - 1;
                            showResult(R.string.skill_exchange_has_no);
                        }
                    }
                } else if (result != null && !TextUtils.isEmpty(result.getInfo())) {
                    // A failed load-more also rolls the page back. The server's message is
                    // preferred, with a generic string used only when the message is blank.
                    if (!isRef) mNowPage = mNowPage - 1;
                    showResult(result.getInfo());
                } else {
                    if (!isRef) mNowPage = mNowPage - 1;
                    showResult(R.string.skill_center_get_error);
                }

            mAdapter.notifyDataSetChanged();
            // The empty view and the list swap visibility based on the final row count.
            if (mCenterBeanList.size() > 0) {
                mEmptyView.setVisibility(View.GONE);
                mContentView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mContentView.setVisibility(View.GONE);
            }
        });
    }

    private Toast mToast;

    /**
     * 显示结果
     */
    private void showResult(String message) {
        // Blank messages are dropped. One Toast is reused and its text is updated, so a new
        // message replaces the current one instead of queueing behind it.
        if (!TextUtils.isEmpty(message)) {
            if (mToast == null) {
                mToast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(message);
            }
            mToast.show();
        }
    }


    private void showResult(int messageId) {
        showResult(getString(messageId));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here, after onCreateView has set mRootView. initView must run before
        // initEvent, because initEvent attaches listeners to those fields.
        initView();
        initEvent();
        addSubscription(subscribeEvents());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK ) {
            switch (requestCode) {
                case REQUEST_CODE_SEARCH:
                    if(data != null) {
                        // A missing keyword becomes "". That clears the filter and reloads page 1
                        // without the keywords parameter.
                        String currentFilterText = data.getStringExtra("keyword") == null ? "" : data.getStringExtra("keyword");
                        mSearchText.setText(currentFilterText);
                        mKeyWords = currentFilterText;
                        mNowPage = 1;
                        if (mRefreshLayout != null) {
                            mRefreshLayout.autoRefresh();
                        } else {
                            getData(true, mKeyWords);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Every object from the bus arrives here. Only an RxNotice whose mType is 8 triggers a reload,
     * and anything else is ignored.
     */
    public void succeed(Object object) {
        if (object instanceof RxNotice) {
            RxNotice rxNotice = (RxNotice) object;
            int type = rxNotice.mType;
            if (type == 8) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.autoRefresh();
                } else {
                    getData(true, mKeyWords);
                }
            }
        }
    }

    /**
     * Bus errors are only logged.
     */
    public void failure(Throwable throwable) {
        LogUtil.e(TAG, Log.getStackTraceString(throwable));
    }

    protected final Disposable subscribeEvents() {
        return RxBus.getInstance().toObservable()
                .compose(RxSchedulers.io_main())
                .subscribe(this::succeed, this::failure);

    }

    private CompositeDisposable mDisposable;

    /**
     * A null subscription is ignored. The composite is created on first use, and onDestroyView's
     * clear disposes what it holds while leaving it usable for the next add.
     */
    protected final void addSubscription(Disposable subscription) {
        if (subscription == null) {
            return;
        }
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(subscription);
    }

}
