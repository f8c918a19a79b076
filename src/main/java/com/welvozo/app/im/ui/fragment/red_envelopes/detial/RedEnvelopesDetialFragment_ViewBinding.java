/*
 * Looks up the fragment's top bar and list view by id in the given root view and assigns them to
 * its fields; unbind nulls those fields and its own target.
 */
package com.welvozo.app.im.ui.fragment.red_envelopes.detial;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.xsyimlibray.R;

public class RedEnvelopesDetialFragment_ViewBinding<T extends RedEnvelopesDetialFragment> implements Unbinder {
  protected T target;

  public RedEnvelopesDetialFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRedPacketInfoTopbar = Utils.findRequiredViewAsType(source, R.id.red_packet_info_topbar, "field 'mRedPacketInfoTopbar'", TopBackBar.class);
    target.mRedPacketInfoList = Utils.findRequiredViewAsType(source, R.id.red_packet_info_list, "field 'mRedPacketInfoList'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRedPacketInfoTopbar = null;
    target.mRedPacketInfoList = null;

    this.target = null;
  }
}
