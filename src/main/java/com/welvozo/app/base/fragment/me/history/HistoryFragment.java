/*
 * Shows the browsing history list under a title bar whose right button toggles a delete mode. In
 * delete mode, a bottom bar is added as a separate window through the WindowManager, outside this
 * fragment's layout. For that reason onDestroyView removes it if the mode is still on. The two
 * list states are bitwise complements, so setListState can flip between them with one operator.
 */
package com.welvozo.app.base.fragment.me.history;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.TopBackBar;

public class HistoryFragment extends BaseFragment<HistoryContract.Presenter> implements HistoryContract.View {
    private static final int LIST_NORMAL = 1;
    private static final int LIST_ABNORMAL = -2;
    TopBackBar mHistoryTopbar;
    ListView mHistoryLs;
    HistoryContract.Presenter mPresenter;
    private View mButtomDeleteView;
    private WindowManager.LayoutParams mLayoutParams;
    private int mListState = LIST_NORMAL;
    private WindowManager mWindowManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void initViews() {
        // mPresenter is assigned only in setPresenter, and subscribe() below calls into it. It
        // must therefore be set by the time this constructor call returns.
        new HistoryPresenter(this);
        mButtomDeleteView = LayoutInflater.from(mActivity).inflate(R.layout.history_buttom_item, null);
        // The bar is full width and as tall as its content, and it is anchored at the bottom. It
        // is not focusable, so key input stays with the activity window. It may also extend beyond
        // the screen bounds.
        mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams
                .WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.RGBA_8888);
        mLayoutParams.gravity = Gravity.BOTTOM;
        mWindowManager = (WindowManager) mActivity.getSystemService(mActivity.WINDOW_SERVICE);

        mHistoryTopbar.setMiddleTv(R.string.me_history, R.color.white).setLeftTv((v) -> {
            mActivity.finish();
        }).setRighterTvText(R.string.history_delete, (v) -> {
            setListState();
        });
        mPresenter.subscribe();
    }

    @Override
    protected void initEvents() {
    }

    public int getListState() {
        return mListState;
    }

    // 取反在 LIST_NORMAL 与 LIST_ABNORMAL 之间切换，并显示或移除底部删除栏
    private void setListState() {
        // With states 1 and -2, ~1 is -2 and ~(-2) is 1. Each call therefore switches state, and
        // the branch below adds or removes the bar to match.
        mListState = ~getListState();
        if (mListState == LIST_NORMAL) {
            mWindowManager.removeView(mButtomDeleteView);
        } else {
            mWindowManager.addView(mButtomDeleteView, mLayoutParams);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bar belongs to its own window, not to this view hierarchy. If it were not removed
        // here, it would stay on screen after the fragment's view is gone.
        if (getListState() == LIST_ABNORMAL) {
            setListState();
        }
    }

    @Override
    public void setPresenter(HistoryContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
