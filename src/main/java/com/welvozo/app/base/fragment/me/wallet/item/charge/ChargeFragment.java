/*
 * Inflates the charge layout into its container without attaching it, and sets up no bindings,
 * data or listeners of its own.
 */
package com.welvozo.app.base.fragment.me.wallet.item.charge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseFragment;

/**
 * 充值--账号充值钱包可用
 */
public class ChargeFragment extends BaseFragment {


    public ChargeFragment() {}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_charge, container, false);
    }

}
