/*
 * Repwd page that only inflates fragment_repwd, with no arguments or bound views; passing false
 * leaves adding the view to its container to the fragment machinery.
 */
package com.welvozo.app.base.fragment.me.wallet.item.repwd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseFragment;

public class RepwdFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_repwd, viewGroup, false);
    }
}
