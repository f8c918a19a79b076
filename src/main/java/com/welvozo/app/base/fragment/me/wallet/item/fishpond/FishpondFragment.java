/*
 * Fishpond page that only inflates its fixed layout; it takes no arguments and binds no fields of
 * its own, and passing false leaves attaching the view to its container.
 */
package com.welvozo.app.base.fragment.me.wallet.item.fishpond;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseFragment;

public class FishpondFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_fishpond, viewGroup, false);
    }
}
