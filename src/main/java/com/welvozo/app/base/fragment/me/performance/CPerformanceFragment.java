/*
 * Inflates the performance layout into its container without attaching it, and sets up no
 * bindings, data or listeners of its own.
 */
package com.welvozo.app.base.fragment.me.performance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseFragment;

/**
 * 绩效
 */
public class CPerformanceFragment extends BaseFragment {


    public CPerformanceFragment() {}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cperformance, container, false);
    }

}
