/*
 * Builds one tab page of the favourites screen, labelled by the name it is created with.
 */
package com.welvozo.app.base.fragment.me.collect.collectItem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseFragment;

/**
 * 收藏下的tab
 */
public class CollectItemFragment extends BaseFragment {
    private static final String PARAM_NAME = "tab_name";

    /**
     * The tab name goes into the arguments bundle under tab_name so that it survives fragment
     * recreation. The view inflated below is the same for every tab.
     */
    public static BaseFragment newInstance(String name) {
        CollectItemFragment fragment = new CollectItemFragment();
        Bundle arg = new Bundle();
        arg.putString(PARAM_NAME, name);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_clooect_item, container, false);
    }
}
