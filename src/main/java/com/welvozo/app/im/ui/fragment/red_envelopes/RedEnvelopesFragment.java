/*
 * Inflates the fragment_red_envelopes layout and returns it. It binds no views and creates no
 * presenter itself.
 */
package com.welvozo.app.im.ui.fragment.red_envelopes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.xsyimlibray.R;

public class RedEnvelopesFragment extends BaseFragment<RedEnvelopesContract.Presenter> implements RedEnvelopesContract.View {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment machinery adds the returned view to container
    // itself.
    View view = inflater.inflate(R.layout.fragment_red_envelopes, container, false);
    return view;
  }
}
