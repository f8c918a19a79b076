/*
 * Confirmation dialog for handing group ownership to another member. It shows the chosen member's
 * name in a warning that the current user will give up owner status, and runs a caller-supplied
 * IOk callback when OK is pressed. The name comes from the arguments set by getInstance, and the
 * ButterKnife bind in onCreateView fills the view fields.
 */
package com.welvozo.app.im.ui.dialog.group_owner;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseDialogFragment;
import com.welvozo.app.xsyimlibray.R;

public class GroupOwnerFragment extends BaseDialogFragment {

    private static final String PARAM_TITLE = "param_title";

    TextView mGroupOwnerDialogTips;
    TextView mGroupOwnerDialogOk;
    TextView mGroupOwnerDialogCancel;
    private IOk mIOk;

    public static GroupOwnerFragment getInstance(String name) {
        GroupOwnerFragment fragment = new GroupOwnerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TITLE, name);
        fragment.setArguments(bundle);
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
            // The dialog is sized to 80% of the screen width, for example 864 px on a 1080 px wide
            // display, and its height fits its content.
            window.setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_owner, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        // Without arguments there is no name to show, so the dialog closes at once.
        if (bundle == null) {
            dismiss();
            return;
        }
        String name = bundle.getString(PARAM_TITLE);
        mGroupOwnerDialogTips.setText("选择" + name + "为新群主，您将自动放弃群主身份");
        mGroupOwnerDialogOk.setOnClickListener(v -> {
            // The callback is optional; if setIOk was never called, OK only dismisses the dialog.
            IOk iOk = mIOk;
            if (iOk != null) {
                iOk.isOK();
            }
            dismiss();
        });
        mGroupOwnerDialogCancel.setOnClickListener(v -> dismiss());
    }

    @Override
    protected void initEvents() {

    }

    public void setIOk(IOk IOk) {
        mIOk = IOk;
    }

    public interface IOk{
        void isOK();
    }
}
