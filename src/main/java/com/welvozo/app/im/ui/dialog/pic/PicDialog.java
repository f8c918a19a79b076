/*
 * A dialog fragment that lists image-related strings in a ListView through PicAdapter. It sends
 * taps on the first two rows to a PicItemClick callback, as save and scan. newInstance stores the
 * list in the fragment arguments, and onCreateView reads it back through getBundleData before
 * inflating. onStart then narrows the window to three quarters of the screen width. A caller must
 * attach a callback with setOnClick before the user taps a row.
 */
package com.welvozo.app.im.ui.dialog.pic;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseDialogFragment;
import com.welvozo.app.im.ui.fragment.pic.adapter.PicAdapter;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;

/**
 * 图片通用Dialog
 */

public class PicDialog extends BaseDialogFragment {
    //参数
    private static final String PARAM_DATA = "PARAM_DATA";
    //图片列表
    ListView mPicList;
    private PicItemClick mOnClick;
    private ArrayList<String> mData;//数据
    private PicAdapter mAdapter;

    /**
     * Putting the list in the arguments Bundle lets it survive the fragment being re-created by
     * the system.
     */
    public static PicDialog newInstance(ArrayList<String> data) {
        PicDialog fragment = new PicDialog();
        Bundle args = new Bundle();

        args.putStringArrayList(PARAM_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = dialog.getWindow();
            // The width is 75% of the screen, for example 1080 × 0.75 = 810 pixels, and the height
            // wraps the list.
            window.setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        // A missing Bundle, or a null or empty list, finishes the host activity. onCreateView
        // still goes on to inflate the layout afterwards.
        if (bundle == null) {
            mActivity.finish();
            return;
        }
        mData = bundle.getStringArrayList(PARAM_DATA);
        if (mData == null || mData.size() <= 0) {
            mActivity.finish();
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getBundleData();
        View view = inflater.inflate(R.layout.dialog_pic, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void initViews() {
        // The adapter wraps the same mData list. Callers can change that list and then call
        // notifyDataSetChanged.
        mAdapter = new PicAdapter(mActivity, mData);
        mPicList.setAdapter(mAdapter);
    }

    public void notifyDataSetChanged() {
        // This works only after initViews has created mAdapter; before then mAdapter is null.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initEvents() {
        mPicList.setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 maps to save and position 1 to scan. Taps on any other row are ignored.
            if (position == 0) {
                mOnClick.save(view);
            } else if (1 == position) {
                mOnClick.scan(view);
            }
        });
    }

    //设置item点击
    public void setOnClick(PicItemClick onClick) {
        mOnClick = onClick;
    }

    //Dialog点击回调
    public interface PicItemClick {
        public void save(View v);

        public void scan(View v);
    }
}
