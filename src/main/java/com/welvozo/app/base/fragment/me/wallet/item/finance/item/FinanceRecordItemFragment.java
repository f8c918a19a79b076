/*
 * Single page of the financial record pager: newInstance puts the tab name it is given into the
 * arguments bundle, and onCreateView inflates a fixed layout unattached.
 */
package com.welvozo.app.base.fragment.me.wallet.item.finance.item;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseFragment;

public class FinanceRecordItemFragment extends BaseFragment {


    /**
     * The bundle key here is the class name, while the coupon and point pages use "item" as their
     * key.
     */
    private static final String PARAM = "FinanceRecordItemFragment";

    public static BaseFragment newInstance(String item) {
        FinanceRecordItemFragment fragment = new FinanceRecordItemFragment();
        Bundle args = new Bundle();
        args.putString(PARAM, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_finance_record_item, viewGroup, false);
    }
}
