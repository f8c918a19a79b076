/*
 * Wires the views of an OffLineShopList2 layout into the activity's fields and later clears them.
 * The constructor looks up each field by resource id under source and casts it to the field's
 * type, and unbind sets the same sixteen fields back to null before dropping the target. Both
 * methods list the same fields, so a field added to one has to be added to the other. After unbind
 * the binding is spent, and a second call throws.
 */
package com.welvozo.app.offlineshop.businesslist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.shop.R;

/**
 * Butter Knife binding for OffLineShopList2: the title bar, the filter bar (address and the three popup
 * tabs) and the pull-to-refresh list.
 */
public class OffLineShopList2_ViewBinding<T extends OffLineShopList2> implements Unbinder {
  /**
   * Set only by the constructor and cleared by unbind; a null here means the bindings were already
   * cleared.
   */
  protected T target;

  /**
   * Each lookup throws if source has no view with that id or the view is not of the given class,
   * and the message names the field. A layout missing any of these ids fails here instead of
   * leaving a null field.
   */
  public OffLineShopList2_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TextView.class);
    target.topShaixunMain = Utils.findRequiredViewAsType(source, R.id.top_shaixun_main, "field 'topShaixunMain'", LinearLayout.class);
    target.addressUser = Utils.findRequiredViewAsType(source, R.id.address_user, "field 'addressUser'", TextView.class);
    target.changeAddress = Utils.findRequiredViewAsType(source, R.id.change_address, "field 'changeAddress'", ImageView.class);
    target.textpop = Utils.findRequiredViewAsType(source, R.id.textpop, "field 'textpop'", TextView.class);
    target.textpop1 = Utils.findRequiredViewAsType(source, R.id.textpop1, "field 'textpop1'", TextView.class);
    target.textpop2 = Utils.findRequiredViewAsType(source, R.id.textpop2, "field 'textpop2'", TextView.class);
    target.textpopMark = Utils.findRequiredViewAsType(source, R.id.textpop_mark, "field 'textpopMark'", ImageView.class);
    target.textpop1Mark = Utils.findRequiredViewAsType(source, R.id.textpop1_mark, "field 'textpop1Mark'", ImageView.class);
    target.textpop2Mark = Utils.findRequiredViewAsType(source, R.id.textpop2_mark, "field 'textpop2Mark'", ImageView.class);
    target.textpopLin = Utils.findRequiredViewAsType(source, R.id.textpop_lin, "field 'textpopLin'", LinearLayout.class);
    target.textpop1Lin = Utils.findRequiredViewAsType(source, R.id.textpop1_lin, "field 'textpop1Lin'", LinearLayout.class);
    target.textpop2Lin = Utils.findRequiredViewAsType(source, R.id.textpop2_lin, "field 'textpop2Lin'", LinearLayout.class);
    // The pull-to-refresh container and the list inside it come from the refresh_view and
    // content_view ids, which are not named after the fields.
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mList'", PullableListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.titleBar = null;
    target.topShaixunMain = null;
    target.addressUser = null;
    target.changeAddress = null;
    target.textpop = null;
    target.textpop1 = null;
    target.textpop2 = null;
    target.textpopMark = null;
    target.textpop1Mark = null;
    target.textpop2Mark = null;
    target.textpopLin = null;
    target.textpop1Lin = null;
    target.textpop2Lin = null;
    target.ptrl = null;
    target.mList = null;

    // Dropping the reference lets the activity be collected even if this binding object is still
    // held somewhere.
    this.target = null;
  }
}
