/*
 * One page of the points pager: newInstance stores the tab name under the "item" key of a new
 * arguments bundle, and onCreateView inflates the point item layout unattached.
 */
package com.welvozo.app.base.fragment.me.wallet.item.point.item;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseFragment;

public class PointItemFragment extends BaseFragment {


    private static final String PARAM = "item";

    /**
     * Going through setArguments keeps the name in a bundle that survives the framework recreating
     * the fragment.
     */
    public static BaseFragment newInstance(String item) {
        PointItemFragment fragment = new PointItemFragment();
        Bundle args = new Bundle();
        args.putString(PARAM, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle savedInstanceState) {

        return layoutInflater.inflate(R.layout.fragment_point_item, viewGroup, false);
    }
}
