/*
 * One order tab page: it inflates a fixed layout, and its factory stores the tab title in the
 * fragment's arguments.
 */
package com.welvozo.app.base.fragment.order.orderItem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseFragment;

public class COrderItemFragment extends BaseFragment {

    private static final String PARAM_NAME = "tab_name";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_item, container, false);
    }

    /**
     * Data goes through setArguments rather than a constructor, so the framework can restore it
     * when it recreates the fragment.
     */
    public static BaseFragment newInstance(String name) {
        BaseFragment fragment = new COrderItemFragment();
        Bundle data = new Bundle();
        data.putString(PARAM_NAME, name);
        fragment.setArguments(data);
        return fragment;
    }
}
