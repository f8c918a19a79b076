/*
 * Shows the allowance screen as a fragment whose view is just the inflated fragment_allowance
 * layout, with no binding, state or event handling of its own.
 */
package com.welvozo.app.base.fragment.me.allowance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseFragment;

/**
 * 津贴界面
 */
public class AllowanceFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_allowance, container, false);
    }
}
