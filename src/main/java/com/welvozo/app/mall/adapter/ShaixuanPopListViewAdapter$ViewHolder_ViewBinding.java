/*
 * Assigns the title bar, title text, arrow and value grid of a collapsible property row to the
 * ListView holder, and nulls them on unbind. ButterKnife.bind in the holder's constructor finds
 * this class by name; a missing id or a wrong view type throws with the quoted field name.
 */
package com.welvozo.app.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollGridView;

public class ShaixuanPopListViewAdapter$ViewHolder_ViewBinding<T extends ShaixuanPopListViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ShaixuanPopListViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'title'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.title_arrow, "field 'arrow'", ImageView.class);
    target.contentGv = Utils.findRequiredViewAsType(source, R.id.gv_content, "field 'contentGv'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.titleText = null;
    target.arrow = null;
    target.contentGv = null;

    this.target = null;
  }
}
