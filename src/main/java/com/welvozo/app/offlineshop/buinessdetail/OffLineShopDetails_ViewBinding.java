/*
 * Connects an OffLineShopDetails screen to its layout. The constructor looks up each view by id
 * under the given root, casts it to the declared widget type and stores it in a field of the
 * target; unbind clears those fields again. Eleven of the views get a click listener: ten are also
 * kept as fields, and the saomagou view is kept only here. Every one of those listeners routes to
 * the target's single onViewClicked(View), so that method must tell the sources apart by the view
 * it receives. Each clickable view is also held in a private reference so unbind can detach its
 * listener, and unbind may run only once.
 */
package com.welvozo.app.offlineshop.buinessdetail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.bannervew.ImageCycleView;
import com.welvozo.app.my.view.Stars;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.NoScrollListView;

public class OffLineShopDetails_ViewBinding<T extends OffLineShopDetails> implements Unbinder {
  /**
   * The bound object; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Held only so unbind can remove the listener set on this view; each ViewRef field below serves
   * the same purpose for its own view.
   */
  private View lookMoreImgViewRef;

  private View gotopayViewRef;

  private View shopaddressViewRef;

  private View callPhoneViewRef;

  private View businessProductMoreViewRef;

  private View businessCommandNumViewRef;

  private View lookMoreCommandViewRef;

  private View backViewRef;

  private View businessCollectionViewRef;

  private View businessShareViewRef;

  /**
   * The only reference to the saomagou view, since the target has no field for it; without it
   * unbind could not detach this view's click listener.
   */
  private View saomagouViewRef;

  /**
   * source is the root that is searched. findRequiredView and its typed variant throw
   * IllegalStateException, naming the field in the message, when the id is not found under it.
   * castView throws when the view is not of the requested class. So a layout missing any of these
   * ids fails here rather than later with a null field.
   */
  public OffLineShopDetails_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is looked up once, cast into the target field,
    // saved in its ViewRef field and given a listener, in that order.
    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ImageCycleView.class);
    view = Utils.findRequiredView(source, R.id.look_more_img, "field 'lookMoreImg' and method 'onViewClicked'");
    target.lookMoreImg = Utils.castView(view, R.id.look_more_img, "field 'lookMoreImg'", TextView.class);
    lookMoreImgViewRef = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself after a
    // previous one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.businessName = Utils.findRequiredViewAsType(source, R.id.business_name, "field 'businessName'", TextView.class);
    target.businessSellCount = Utils.findRequiredViewAsType(source, R.id.business_sell_count, "field 'businessSellCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gotopay, "field 'gotopay' and method 'onViewClicked'");
    target.gotopay = Utils.castView(view, R.id.gotopay, "field 'gotopay'", Button.class);
    gotopayViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopaddress, "field 'shopaddress' and method 'onViewClicked'");
    target.shopaddress = Utils.castView(view, R.id.shopaddress, "field 'shopaddress'", TextView.class);
    shopaddressViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_phone, "field 'callPhone' and method 'onViewClicked'");
    target.callPhone = Utils.castView(view, R.id.call_phone, "field 'callPhone'", ImageView.class);
    callPhoneViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.business_product_more, "field 'businessProductMore' and method 'onViewClicked'");
    target.businessProductMore = Utils.castView(view, R.id.business_product_more, "field 'businessProductMore'", TextView.class);
    businessProductMoreViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.productList = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'productList'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.business_command_num, "field 'businessCommandNum' and method 'onViewClicked'");
    target.businessCommandNum = Utils.castView(view, R.id.business_command_num, "field 'businessCommandNum'", TextView.class);
    businessCommandNumViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.offlineShopCommand = Utils.findRequiredViewAsType(source, R.id.offline_shop_command, "field 'offlineShopCommand'", TextView.class);
    target.businessStars = Utils.findRequiredViewAsType(source, R.id.business_stars, "field 'businessStars'", Stars.class);
    target.stars1 = Utils.findRequiredViewAsType(source, R.id.stars1, "field 'stars1'", Stars.class);
    target.shangpin = Utils.findRequiredViewAsType(source, R.id.shangpin, "field 'shangpin'", TextView.class);
    target.stars2 = Utils.findRequiredViewAsType(source, R.id.stars2, "field 'stars2'", Stars.class);
    target.fuwu = Utils.findRequiredViewAsType(source, R.id.fuwu, "field 'fuwu'", TextView.class);
    target.stars3 = Utils.findRequiredViewAsType(source, R.id.stars3, "field 'stars3'", Stars.class);
    target.huanjing = Utils.findRequiredViewAsType(source, R.id.huanjing, "field 'huanjing'", TextView.class);
    target.commandList = Utils.findRequiredViewAsType(source, R.id.command_list, "field 'commandList'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.look_more_command, "field 'lookMoreCommand' and method 'onViewClicked'");
    target.lookMoreCommand = Utils.castView(view, R.id.look_more_command, "field 'lookMoreCommand'", LinearLayout.class);
    lookMoreCommandViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.business_collection, "field 'businessCollection' and method 'onViewClicked'");
    target.businessCollection = Utils.castView(view, R.id.business_collection, "field 'businessCollection'", ImageView.class);
    businessCollectionViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.business_share, "field 'businessShare' and method 'onViewClicked'");
    target.businessShare = Utils.castView(view, R.id.business_share, "field 'businessShare'", ImageView.class);
    businessShareViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.viewPagerNo = Utils.findRequiredViewAsType(source, R.id.view_pager_no, "field 'viewPagerNo'", ImageView.class);
    // Only a listener is bound here; no field is assigned, so the target never holds this view.
    view = Utils.findRequiredView(source, R.id.saomagou, "method 'onViewClicked'");
    saomagouViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reverses the constructor. It nulls every field the constructor set so the target no longer
   * refers to the views, then removes each click listener, whose anonymous class holds the target,
   * and finally drops target itself.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws here instead of dereferencing the ViewRef
    // fields that the first call cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.lookMoreImg = null;
    target.businessName = null;
    target.businessSellCount = null;
    target.gotopay = null;
    target.shopaddress = null;
    target.callPhone = null;
    target.businessProductMore = null;
    target.productList = null;
    target.businessCommandNum = null;
    target.offlineShopCommand = null;
    target.businessStars = null;
    target.stars1 = null;
    target.shangpin = null;
    target.stars2 = null;
    target.fuwu = null;
    target.stars3 = null;
    target.huanjing = null;
    target.commandList = null;
    target.lookMoreCommand = null;
    target.back = null;
    target.businessCollection = null;
    target.businessShare = null;
    target.top = null;
    target.viewPagerNo = null;

    // Setting the listener to null on the view itself means a later click on it can no longer call
    // onViewClicked on the released target.
    lookMoreImgViewRef.setOnClickListener(null);
    lookMoreImgViewRef = null;
    gotopayViewRef.setOnClickListener(null);
    gotopayViewRef = null;
    shopaddressViewRef.setOnClickListener(null);
    shopaddressViewRef = null;
    callPhoneViewRef.setOnClickListener(null);
    callPhoneViewRef = null;
    businessProductMoreViewRef.setOnClickListener(null);
    businessProductMoreViewRef = null;
    businessCommandNumViewRef.setOnClickListener(null);
    businessCommandNumViewRef = null;
    lookMoreCommandViewRef.setOnClickListener(null);
    lookMoreCommandViewRef = null;
    backViewRef.setOnClickListener(null);
    backViewRef = null;
    businessCollectionViewRef.setOnClickListener(null);
    businessCollectionViewRef = null;
    businessShareViewRef.setOnClickListener(null);
    businessShareViewRef = null;
    saomagouViewRef.setOnClickListener(null);
    saomagouViewRef = null;

    // Cleared last; this is the value the check at the top reads.
    this.target = null;
  }
}
