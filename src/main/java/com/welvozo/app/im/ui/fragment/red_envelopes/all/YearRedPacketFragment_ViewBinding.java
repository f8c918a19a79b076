/*
 * Binds the top bar and the record list from the fragment's layout to its fields, and clears them
 * on unbind. Lookup throws when either id is absent or holds another view type. A second unbind
 * throws because target is already null.
 */
package com.welvozo.app.im.ui.fragment.red_envelopes.all;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.ui.view.ListView;
import com.welvozo.app.xsyimlibray.R;

public class YearRedPacketFragment_ViewBinding<T extends YearRedPacketFragment> implements Unbinder {
  protected T target;

  public YearRedPacketFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mYearRedPacketTopbar = Utils.findRequiredViewAsType(source, R.id.year_red_packet_topbar, "field 'mYearRedPacketTopbar'", TopBackBar.class);
    target.mRedPacketYearList = Utils.findRequiredViewAsType(source, R.id.red_packet_year_list, "field 'mRedPacketYearList'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mYearRedPacketTopbar = null;
    target.mRedPacketYearList = null;
    // Clearing target last marks the binding as used, so a later unbind call throws.
    this.target = null;
  }
}
