/*
 * Inflates the bind card layout into its container without attaching it, and sets up no bindings,
 * data or listeners of its own.
 */
package com.welvozo.app.base.fragment.me.wallet.item.bindcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseFragment;

/**
 * 绑定银行卡
 */
public class BindCardFragment extends BaseFragment {


    public BindCardFragment() {}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_card, container, false);
    }

}
