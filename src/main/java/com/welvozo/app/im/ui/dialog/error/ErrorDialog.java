/*
 * DialogFragment that builds its view from arguments made by getBundle. onCreateView removes the
 * window title, binds the views, applies cancelability, fills the title and message and wires the
 * single button. onDestroyView releases the binding. The button forwards the code to the listener
 * given to setIErrorClick, or dismisses the dialog when no listener is set.
 */
package com.welvozo.app.im.ui.dialog.error;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvozo.app.common.R;

/**
 * Shows an account error (title and message) with one button. The button hands the error code
 * to IErrorClick. A dialog made with cancelable false cannot be closed by back or an outside tap.
 */
public class ErrorDialog extends DialogFragment {
    private static final String PARAM_TITLE = "PARAM_TITLE";
    private static final String PARAM_MSG = "PARAM_MSG";
    private static final String PARAM_CANCELABLE = "PARAM_CANCELABLE";
    private static final String PARAM_CODE = "PARAM_CODE";

    TextView mErrorTitle;
    TextView mErrorMessage;
    TextView mResentCancel;
    private Unbinder mUnbinder;
    private IErrorClick mIErrorClick;

    public interface IErrorClick {
        void onClick(int type);
    }

    /**
     * Build the arguments with this and pass them to setArguments. The keys are private, so this
     * is the only way to fill them from outside the class.
     */
    public static Bundle getBundle(String title, String msg, boolean cancelable, int code) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TITLE, title);
        bundle.putString(PARAM_MSG, msg);
        bundle.putBoolean(PARAM_CANCELABLE, cancelable);
        bundle.putInt(PARAM_CODE, code);
        return bundle;
    }

    public void setIErrorClick(IErrorClick iErrorClick) {
        mIErrorClick = iErrorClick;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is null when the fragment is used as a plain embedded view rather than shown
        // as a dialog.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_error, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Without arguments, the dialog is cancelable, the code is 0 and the title and message are
        // null, so both texts show empty.
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        boolean cancelable = bundle.getBoolean(PARAM_CANCELABLE, true);
        int code = bundle.getInt(PARAM_CODE);
        setCancelable(cancelable);
        mErrorTitle.setText(bundle.getString(PARAM_TITLE));
        mErrorMessage.setText(bundle.getString(PARAM_MSG));
        // The code is captured once at view creation. With a listener set, the dialog stays open
        // until the listener closes it. dismissAllowingStateLoss does not throw when the tap comes
        // after the host has saved its state.
        mResentCancel.setOnClickListener(v -> {
            if (mIErrorClick != null) {
                mIErrorClick.onClick(code);
            } else {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops the view references. Resetting the field to null makes a later call
        // harmless.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
