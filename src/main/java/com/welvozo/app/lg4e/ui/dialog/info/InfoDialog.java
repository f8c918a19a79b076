/*
 * Shows a title-and-message dialog with cancel and OK buttons, taking its text from fragment
 * arguments built by getBundle. In onCreateView, iniData reads and normalizes the text before
 * ButterKnife binds the views, and onStart sizes the window. initViews puts the text into the
 * bound views and initEvents wires both buttons to dismiss, with OK first calling the registered
 * callback. onDestroyView releases the bindings.
 */
package com.welvozo.app.lg4e.ui.dialog.info;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseDialogFragment;

/**
 * Title-and-message dialog with cancel and OK; setInfoClick should be called before OK is tapped,
 * otherwise the OK handler only dismisses the dialog.
 */
public class InfoDialog extends BaseDialogFragment {
    private static final String PARAM_TITLE = "PARAM_TITLE";
    private static final String PARAM_MESSAGE = "PARAM_MESSAGE";
    TextView mInfoTitle;
    TextView mInfoMessage;
    TextView mInfoCancel;
    TextView mInfoOk;
    LinearLayout mInfoLayoutBottom;
    private Unbinder mUnbinder;
    private String mTitle;
    private String mMesage;
    private InfoClick mInfoClick;

    public void setInfoClick(InfoClick infoClick) {
        mInfoClick = infoClick;
    }

    /**
     * Keys here must match the ones iniData reads back; pass the result as the fragment's
     * arguments.
     */
    public static Bundle getBundle(String title, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TITLE, title);
        bundle.putString(PARAM_MESSAGE, message);
        return bundle;
    }

    /**
     * With no arguments or missing keys, title and message fall back to "" so setText never gets
     * null.
     */
    private void iniData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString(PARAM_TITLE);
            mMesage = bundle.getString(PARAM_MESSAGE);
        }
        mTitle = mTitle == null ? "" : mTitle;
        mMesage = mMesage == null ? "" : mMesage;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog can be null when the fragment is not shown as a dialog, so sizing is skipped
        // then.
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            //Make dialog size
            Window window = dialog.getWindow();
            // Width is 75% of the screen, truncated to int; for example a 1080 px wide display
            // gives an 810 px dialog, while height follows the content.
            window.setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_info, container, false);
        iniData();
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is cleared after use because a second unbind on the same binding throws
        // IllegalStateException.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    protected void initEvents() {
        mInfoCancel.setOnClickListener(view -> dismiss());
        mInfoOk.setOnClickListener(view -> {
            if (mInfoClick != null) {
                mInfoClick.onOkClik();
            }
            dismiss();
        });
    }

    @Override
    protected void initViews() {
        mInfoTitle.setText(mTitle);
        mInfoMessage.setText(mMesage);
    }

    public interface InfoClick {
        void onOkClik();
    }
}
