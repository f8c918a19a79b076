/*
 * Withdraw wallet page that only inflates its layout; it extends the support Fragment directly, so
 * it gets none of BaseFragment's behaviour.
 */
package com.welvozo.app.base.fragment.me.wallet.item.withcdraw;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.R;

/**
 * 提币钱包
 */


public class WithcDrawFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is returned unattached; the container is used only for layout parameters.
        return inflater.inflate(R.layout.fragment_withc_draw, container,false);
    }
}
