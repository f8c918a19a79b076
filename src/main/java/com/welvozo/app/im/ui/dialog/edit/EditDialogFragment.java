/*
 * A dialog fragment that asks for one line of text under a title and hint. getInstance stores the
 * title, the hint and an optional limit flag as arguments, and onCreateView reads them into fields
 * before inflating the layout and binding its views with ButterKnife. initViews applies the title,
 * the hint and the length filter. Pressing OK trims the text, checks it against the limit and
 * hands it to the callback set through setOkOnclick before dismissing.
 */
package com.welvozo.app.im.ui.dialog.edit;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseDialogFragment;
import com.welvozo.app.xsyimlibray.R;

public class EditDialogFragment extends BaseDialogFragment {

    EditText mDialogEditContent;
    Button mDialogEditOk;
    Button mDialogEditCancel;
    TextView mEditTitle;

    private static final String PARAM_TITLE = "PARAM_TITLE";
    private static final String PARAM_HINT = "PARAM_HINT";
    private static final String PARAM_HAS_LIMIT = "PARAM_HAS_LIMIT";

    private String mTitle;
    private String mHint;
    private boolean mHasLimit;

    /**
     * Must be set before the user presses OK, since the OK listener calls this callback without a
     * null check.
     */
    public void setOkOnclick(BtOkOnclick okOnclick) {
        mOkOnclick = okOnclick;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = dialog.getWindow();
            // Width is 85% of the screen: a 1080-pixel-wide display gives (int) 918.0 = 918
            // pixels, with the height wrapping the content.
            window.setLayout((int) (dm.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    /**
     * Puts no limit flag, so getBundleData reads false and any length is accepted.
     */
    public static EditDialogFragment getInstance(String title, String hint) {
        EditDialogFragment dialog = new EditDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TITLE, title);
        bundle.putString(PARAM_HINT, hint);
        dialog.setArguments(bundle);
        return dialog;
    }


    private BtOkOnclick mOkOnclick;

    public static EditDialogFragment getInstance(String title, String hint, boolean hasLimit) {
        EditDialogFragment dialog = new EditDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TITLE, title);
        bundle.putString(PARAM_HINT, hint);
        bundle.putBoolean(PARAM_HAS_LIMIT, hasLimit);
        dialog.setArguments(bundle);
        return dialog;
    }


    private void getBundleData() {
        Bundle bundle = getArguments();
        // With no arguments the host activity is finished, and the fields keep their defaults.
        if (bundle == null) {
            mActivity.finish();
            return;
        }
        mHasLimit = bundle.getBoolean(PARAM_HAS_LIMIT, false);
        mTitle = bundle.getString(PARAM_TITLE);
        // A null title or hint becomes an empty string, so setText and setHint never get null from
        // here.
        mTitle = mTitle == null ? "" : mTitle;
        mHint = bundle.getString(PARAM_HINT);
        mHint = mHint == null ? "" : mHint;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read first, so mTitle, mHint and mHasLimit are filled before any later
        // setup in this method.
        getBundleData();
        View view = inflater.inflate(R.layout.dialog_edit, container, false);
        mUnbinder = ButterKnife.bind(this,view);
        super.onCreateView(inflater,container,savedInstanceState);
        return view;
    }

    @Override
    protected void initViews() {
        if (mHasLimit) {
            // Typing stops at 16 characters, but OK accepts at most 10 after trimming: "
            // abcdefghijk  " is 15 characters and trims to 11, so it is rejected.
            mDialogEditContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        }
        mEditTitle.setText(mTitle);
        mDialogEditContent.setHint(mHint);
    }

    @Override
    protected void initEvents() {
        mDialogEditOk.setOnClickListener(view -> {
            // Trimming happens before the length check, and an empty result still reaches the
            // callback.
            String content = mDialogEditContent.getText().toString().trim();
            if (mHasLimit) {
                // Trimmed text over 10 characters shows a message and keeps the dialog open
                // without calling the callback.
                if (content.length() > 10) {
                    showMsg(R.string.input_content_too_long);
                    return;
                }
            }
            mOkOnclick.onClick(view, content);
            dismiss();
        });
        mDialogEditCancel.setOnClickListener(view -> dismiss());
    }

    public interface BtOkOnclick {
        void onClick(View v, String content);
    }

}
