/*
 * Binds StoreDetails' list and chat button fields and routes the chat, back, search and
 * store_all_class_lin clicks to onViewClicked. It keeps each clickable view so unbind can detach
 * the listeners and release the target.
 */
package com.welvozo.app.mall;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class StoreDetails_ViewBinding<T extends StoreDetails> implements Unbinder {
  /**
   * Becomes null after unbind; a second unbind then throws.
   */
  protected T target;

  /**
   * The four stored view fields keep the clicked views so unbind can remove their listeners.
   */
  private View view2131427545;

  private View view2131427418;

  private View view2131428234;

  private View view2131428321;

  public StoreDetails_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.gridview = Utils.findRequiredViewAsType(source, R.id.shop_product_list, "field 'gridview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.chat_shop, "field 'chatShop' and method 'onViewClicked'");
    target.chatShop = view;
    view2131427545 = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back, search and store_all_class_lin views only get a click handler; no field of the
    // target is set for them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131427418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    view2131428234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_all_class_lin, "method 'onViewClicked'");
    view2131428321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields keeps it from holding views after unbind.
    target.gridview = null;
    target.chatShop = null;

    view2131427545.setOnClickListener(null);
    view2131427545 = null;
    view2131427418.setOnClickListener(null);
    view2131427418 = null;
    view2131428234.setOnClickListener(null);
    view2131428234 = null;
    view2131428321.setOnClickListener(null);
    view2131428321 = null;

    this.target = null;
  }
}
