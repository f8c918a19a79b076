/*
 * Coupon record page: newInstance stores the given string in the arguments bundle under "item",
 * and onCreateView inflates a fixed layout without attaching it to the container.
 */
package com.welvozo.app.base.fragment.me.wallet.item.coupon.item;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseFragment;

public class CouponRecordFragment extends BaseFragment {


    private static final String PARAM = "item";

    /**
     * The value goes through setArguments rather than a constructor, so it sits in a bundle the
     * framework keeps when it recreates the fragment.
     */
    public static BaseFragment newInstance(String item) {
        CouponRecordFragment fragment = new CouponRecordFragment();
        Bundle args = new Bundle();
        args.putString(PARAM, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_coupon_record, viewGroup, false);
    }
}
