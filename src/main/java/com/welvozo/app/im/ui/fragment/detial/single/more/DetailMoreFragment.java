/*
 * Shows the remark name of the Friends passed in through the fragment parameters and lets the user
 * edit it in a dialog. A confirmed non-empty name goes to the presenter. The presenter writes the
 * name into the same Friends object and then calls setReMarketName, so the label is redrawn from
 * mFriends rather than from the dialog text.
 */
package com.welvozo.app.im.ui.fragment.detial.single.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.ui.dialog.edit.EditDialogFragment;
import com.welvozo.app.xsyimlibray.R;

public class DetailMoreFragment extends BaseFragment<DetailMoreContract.Presenter> implements DetailMoreContract.View {

    private static final String TAG = "DetailMoreFragment";

    TopBackBar mDetialMoreTopbar;
    TextView mDetialMoreRemark;
    RelativeLayout mDetialMorePremark;
    TextView mDetialMoreRemarkName;

    //备注名dialog
    private EditDialogFragment mDialogFragment;
    private String mRemarkName;

    private Friends mFriends;
    /**
     * Asks the base class to read the bundle with true, whatever value is passed in. mFriends is
     * set only when the parameter is a Friends, and initViews reads mFriends.remarkName without a
     * null check.
     */
    @Override
    protected void getBundleData(boolean revistBundle) {
        super.getBundleData(true);
        if(mParamData instanceof Friends){
            mFriends=(Friends)mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_detial_more, container, false);
        mUnbinder = ButterKnife.bind(this, mainView);
        return mainView;
    }

    @Override
    protected void initViews() {
        // The presenter constructor calls setPresenter on this view, which is how mPresenter gets
        // set before any remark click can reach it.
        new DetailMorePresenter(this);
        // An empty remark name leaves the label text from the layout unchanged.
        if(!TextUtils.isEmpty(mFriends.remarkName)) {
            mDetialMoreRemarkName.setText(mFriends.remarkName);
        }
        // The left back action and the right "finish" action both just close the activity.
        mDetialMoreTopbar
                .setLeftTv(view->mActivity.finish())
                .setMiddleTv(R.string.detial_title, R.color.default_titlebar_title_color)
                .setRighterTvTextOnclick(R.string.finish, R.color.default_titlebar_right_color, view -> mActivity.finish());

    }

    @Override
    protected void initEvents() {
        mDetialMorePremark
                .setOnClickListener(view -> {
                    // A new dialog is created on every click, and the OK handler is attached to
                    // that instance after it is shown.
                    mDialogFragment = EditDialogFragment.getInstance(getString(R.string.input_remarks_name), getString(R.string.input_remarks_name_hint));
                    mDialogFragment.show(getChildFragmentManager(), mDialogFragment.getClass().getSimpleName());
                    mDialogFragment.setOkOnclick((view1, remarkName) -> {
                        mRemarkName = remarkName;
                        // An empty entry only shows a message and keeps the dialog's value in
                        // mRemarkName; nothing is sent to the presenter.
                        if(TextUtils.isEmpty(remarkName)){
                            showMsg(R.string.market_name_not_empty);
                            return;
                        }
                        mPresenter.saveRearkName(mFriends,mRemarkName);
                        // Cleared once the save request has been handed to the presenter.
                        mRemarkName="";
                    });

                });

    }

    /**
     * Reads mFriends, not the dialog text, so it depends on the presenter having already updated
     * that object.
     */
    @Override
    public void setReMarketName() {
        mDetialMoreRemarkName.setText(mFriends.remarkName);
    }
	
}
