/*
 * Shows the application form screen as a fragment whose view is just the inflated fragment_cforms
 * layout, with no state or event handling.
 */
package com.welvozo.app.base.fragment.me.forms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseFragment;

/**
 * 申请表的界面
 */
public class CFormsFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cforms, container, false);
    }
}
