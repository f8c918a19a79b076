/*
 * Fills the four view fields of a ChoosePeisongDialog.ViewHolder from a row view, and clears them
 * again on unbind. ButterKnife.bind in the holder's constructor looks this class up and creates
 * it.
 */
package com.welvozo.app.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class ChoosePeisongDialog$ViewHolder_ViewBinding<T extends ChoosePeisongDialog.ViewHolder> implements Unbinder {
  protected T target;

  public ChoosePeisongDialog$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not of the given
    // type, and names the field in the message.
    target.peisongName = Utils.findRequiredViewAsType(source, R.id.peisong_name, "field 'peisongName'", TextView.class);
    target.peisongAddress = Utils.findRequiredViewAsType(source, R.id.peisong_address, "field 'peisongAddress'", TextView.class);
    target.peisongChoose = Utils.findRequiredViewAsType(source, R.id.peisong_choose, "field 'peisongChoose'", ImageView.class);
    target.itemBody = Utils.findRequiredViewAsType(source, R.id.item_body, "field 'itemBody'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.peisongName = null;
    target.peisongAddress = null;
    target.peisongChoose = null;
    target.itemBody = null;

    this.target = null;
  }
}
