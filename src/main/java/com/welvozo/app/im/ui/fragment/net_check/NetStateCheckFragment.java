/*
 * Screen that sends the user to the system's network settings. onCreateView finds the top bar and
 * the settings text. initViews gives the bar its title and a back action that finishes the host
 * activity. initEvents makes the text open the wireless settings screen.
 */
package com.welvozo.app.im.ui.fragment.net_check;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.xsyimlibray.R;

/**
 * Opened from the "network error" bar of the chat lists: tells how to get the connection back
 * and opens the system's network settings.
 */
public class NetStateCheckFragment extends BaseFragment {

    TopBackBar mNetCheckTopbar;
    TextView mNetCheckSetting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_net_check, container, false);
        mNetCheckTopbar = (TopBackBar) view.findViewById(R.id.net_check_topbar);
        mNetCheckSetting = (TextView) view.findViewById(R.id.net_check_setting);
        return view;
    }

    @Override
    protected void initViews() {
        mNetCheckTopbar.setLeftTv(R.string.net_check_title, R.color.default_text_color, v -> mActivity.finish());
    }

    @Override
    protected void initEvents() {
        // The settings screen opens above this one, so coming back returns here.
        mNetCheckSetting.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)));
    }
}
