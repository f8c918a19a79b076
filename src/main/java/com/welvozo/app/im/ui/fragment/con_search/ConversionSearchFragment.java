/*
 * Shows keyword search results for one conversation in a list and lets the user page through them.
 * The fragment, its presenter and the adapter work on one shared message list: the presenter
 * replaces the list's contents and calls showData, which only tells the adapter to redraw. Paging
 * takes an anchor message from the current list and passes its time to the presenter.
 */
package com.welvozo.app.im.ui.fragment.con_search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.im.ui.fragment.con_search.adapter.ConSearchAdapter;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.chat.XsyMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversionSearchFragment extends BaseFragment<ConversionSearchContract.Presenter> implements ConversionSearchContract.View {

    EditText mConSearchTxt;
    ImageButton mConSearchClear;
    TextView mConSearchCancel;
    ListView mConSearchList;
    ImageButton mConSearchBack;
    TextView mPageUp;
    TextView mPageDown;

    private String mConversionId;
    private List<XsyMessage> mEMMessages;

    private ConSearchAdapter mConSearchAdapter;
    private boolean hasUp = false;

    /**
     * Passes true to the parent whatever it was given. The conversation id is kept only when the
     * parameter is a String; otherwise it stays null.
     */
    @Override
    protected void getBundleData(boolean isLazyLoad) {
        super.getBundleData(true);
        if(mParamData instanceof String) {
            mConversionId = (String) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversion_search, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // The list must exist before the presenter and adapter are built, because the presenter
        // keeps this same instance and the adapter receives it too.
        mEMMessages = new ArrayList<>();
        new ConversionSearchPresenter(this, mEMMessages);

        mConSearchAdapter = new ConSearchAdapter(mEMMessages, mActivity, mPresenter);
        mConSearchList.setAdapter(mConSearchAdapter);
    }

    @Override
    protected void initEvents() {
        mConSearchBack.setOnClickListener(v -> mActivity.finish());

        mConSearchCancel.setOnClickListener(v -> mPresenter.getSearchContent(mConversionId, mConSearchTxt.getText().toString().trim()));

        // Needs at least two results. With 50 messages the anchor is the one at index 48, and its
        // time goes to getDownSearchContent. hasUp then lets the other button work even on a short
        // page.
        mPageUp.setOnClickListener(v -> {
            int count = mEMMessages.size();
            if(count > 1) {
                hasUp = true;
                XsyMessage emMessage = mEMMessages.get(count-2);
                mPresenter.getDownSearchContent(mConversionId, mConSearchTxt.getText().toString().trim(), emMessage.getMsgTime());
            }
        });

        // Works only after a full page of 50 or after the other button. The anchor is index 1, or
        // index 0 when only one message is left.
        mPageDown.setOnClickListener(v -> {
            int count = mEMMessages.size();
            if(count == 50 || (hasUp && count > 0)) {
                hasUp = false;
                XsyMessage emMessage = (count > 1) ? mEMMessages.get(1) : mEMMessages.get(0);
                mPresenter.getUpSearchContent(mConversionId, mConSearchTxt.getText().toString().trim(), emMessage.getMsgTime());
            }
        });
    }

    @Override
    public void showData() {
        mConSearchAdapter.notifyDataSetChanged();
    }
}
