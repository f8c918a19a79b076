/*
 * List dialog for picking a share target. getFragment stores the type and the tip lines in
 * arguments. getArgument reads them back and replaces a missing list with an empty one. initViews
 * shows each tip as one row. A row tap posts ShareNotice on RxBus with the row position and the
 * stored type, then dismisses. Cancel only dismisses and posts nothing.
 */
package com.welvozo.app.im.ui.dialog.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvozo.app.base.base.BaseDialogFragment;
import com.welvozo.app.RxBus;
import com.welvozo.app.im.event.ShareNotice;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;

/**
 * Picks where to share an invitation (the lines of tips, e.g. friends or moments). The choice
 * goes out on RxBus as ShareNotice(position, type) with type WEIXIN (0) or QQ (1).
 */
public class ShareDialogFragment extends BaseDialogFragment {

    private static final String PARAM_TYPE = "PARAM_TYPE";
    private static final String PARAM_TIPS = "PARAM_TIPS";

    private int mType;
    private ArrayList<String> mTips;

    ListView mShareDialogList;
    TextView mShareDialogCancel;

    public static ShareDialogFragment getFragment(int type, ArrayList<String> tips) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_TYPE, type);
        bundle.putStringArrayList(PARAM_TIPS, tips);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing type reads as 0.
            mType = bundle.getInt(PARAM_TYPE);
            mTips = bundle.getStringArrayList(PARAM_TIPS);
        }
        // A null list would otherwise reach the ArrayAdapter. An empty list simply shows no rows.
        if (mTips == null) {
            mTips = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        mShareDialogList = (ListView) view.findViewById(R.id.share_dialog_list);
        mShareDialogCancel = (TextView) view.findViewById(R.id.share_dialog_cancel);
        return view;
    }

    @Override
    protected void initViews() {
        // Each tip fills the share_dialog_item text view of one dialog_share_item row.
        mShareDialogList.setAdapter(new ArrayAdapter<>(getContext(), R.layout.dialog_share_item, R.id.share_dialog_item, mTips));
    }

    @Override
    protected void initEvents() {
        mShareDialogList.setOnItemClickListener((parent, view, position, id) -> {
            // position is the zero-based row index in tips, so receivers must map it with the same
            // tip order. For example, with tips [friends, moments], a tap on the second row posts
            // position 1.
            RxBus.getInstance().post(new ShareNotice(position, mType));
            dismiss();
        });
        mShareDialogCancel.setOnClickListener(v -> dismiss());
    }
}
