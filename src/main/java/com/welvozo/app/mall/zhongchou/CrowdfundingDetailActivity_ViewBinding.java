/*
 * Binds thirteen views of the detail activity into its fields by id and wires the submit button
 * and the title bar's back button to onViewClicked. Each lookup fails at bind time, naming the
 * field, if the view is missing or of another type. The two clickable views are kept in fields so
 * that unbind can remove their listeners. unbind also sets every bound field to null and throws
 * IllegalStateException on a second call.
 */
package com.welvozo.app.mall.zhongchou;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.bannervew.ImageCycleView;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.MyScrollView;

public class CrowdfundingDetailActivity_ViewBinding<T extends CrowdfundingDetailActivity> implements Unbinder {
  protected T target;

  private View submitView;

  private View backButtonView;

  public CrowdfundingDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The top view is bound from the id view and the scroll view from item_body, so these ids, not
    // the field names, must exist in the layout.
    target.topview = Utils.findRequiredView(source, R.id.view, "field 'topview'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ImageCycleView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productDesc = Utils.findRequiredViewAsType(source, R.id.product_desc, "field 'productDesc'", TextView.class);
    target.jindu = Utils.findRequiredViewAsType(source, R.id.jindu, "field 'jindu'", ProgressBar.class);
    target.personNum = Utils.findRequiredViewAsType(source, R.id.person_num, "field 'personNum'", TextView.class);
    target.priceSum = Utils.findRequiredViewAsType(source, R.id.price_sum, "field 'priceSum'", TextView.class);
    target.jinduNum = Utils.findRequiredViewAsType(source, R.id.jindu_num, "field 'jinduNum'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.item_body, "field 'scrollView'", MyScrollView.class);
    // submit is looked up once and then cast, so the same view both fills the field and gets the
    // listener; its clicks go through a DebouncingOnClickListener, like the back button below.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitlebarName = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_name, "field 'tvTitlebarName'", TextView.class);
    target.fengexian = Utils.findRequiredView(source, R.id.fengexian, "field 'fengexian'");
    // The back button has no field on the activity; the binding keeps it only to detach its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.btn_titlebar_left, "method 'onViewClicked'");
    backButtonView = view;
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

    target.topview = null;
    target.viewPager = null;
    target.productName = null;
    target.productDesc = null;
    target.jindu = null;
    target.personNum = null;
    target.priceSum = null;
    target.jinduNum = null;
    target.webview = null;
    target.scrollView = null;
    target.submit = null;
    target.tvTitlebarName = null;
    target.fengexian = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the released activity.
    submitView.setOnClickListener(null);
    submitView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    this.target = null;
  }
}
