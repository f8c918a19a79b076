/*
 * Spot wallet page: a BaseFragment that only inflates its fixed layout and has no state or logic
 * of its own.
 */
package com.welvozo.app.base.fragment.me.wallet.item.spot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseFragment;

/**
 *  现货钱包
 */
public class SpotFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_spot, container,false);
    }
}
