/*
 * Connects a product-details fragment to the views of its inflated layout, using ButterKnife. The
 * constructor looks up each required view in the source view, stores it in a matching field of the
 * target fragment, and wires four of those views to the fragment's onViewClicked through
 * debouncing listeners. unbind undoes this: it nulls every view field, removes the four click
 * listeners and drops the target. The constructor must run once before unbind, and unbind may be
 * called only once per binding.
 */
package com.welvozo.app.mall.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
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
import com.welvozo.app.ui.view.TranslucentScrollView;

/**
 * T is bounded by CommodityDetailsFragment, so one binder serves that fragment or any subclass
 * that has the same fields and onViewClicked.
 */
public class CommodityDetailsFragment_ViewBinding<T extends CommodityDetailsFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * This field and the three like it hold the clickable views. unbind nulls the target's fields
   * before it removes listeners, so it still needs these references afterwards.
   */
  private View view2131427489;

  private View view2131427470;

  private View view2131427472;

  private View view2131427720;

  /**
   * Every lookup is required. If source lacks an id, or the view is not of the requested class,
   * ButterKnife throws, and the quoted "field ..." text goes into the error message. So the layout
   * must contain every id used here.
   */
  public CommodityDetailsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for the four views that are both fields and click sources.
    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.column = Utils.findRequiredViewAsType(source, R.id.column, "field 'column'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    // Bound as a plain View with no cast, so a view of any type with this id is accepted.
    target.xian = Utils.findRequiredView(source, R.id.xian, "field 'xian'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ImageCycleView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productShare = Utils.findRequiredViewAsType(source, R.id.product_share, "field 'productShare'", LinearLayout.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.showFiledLayout = Utils.findRequiredViewAsType(source, R.id.showfileds, "field 'showFiledLayout'", LinearLayout.class);
    target.buyRules = Utils.findRequiredViewAsType(source, R.id.buyRules, "field 'buyRules'", TextView.class);
    target.huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'huaxian'", TextView.class);
    target.productJifen = Utils.findRequiredViewAsType(source, R.id.product_jifen, "field 'productJifen'", TextView.class);
    target.productZuanshi = Utils.findRequiredViewAsType(source, R.id.product_zuanshi, "field 'productZuanshi'", TextView.class);
    target.productLook = Utils.findRequiredViewAsType(source, R.id.product_look, "field 'productLook'", TextView.class);
    target.productLook2 = Utils.findRequiredViewAsType(source, R.id.product_look2, "field 'productLook2'", TextView.class);
    target.caigouLin = Utils.findRequiredViewAsType(source, R.id.caigou_lin, "field 'caigouLin'", RecyclerView.class);
    target.businessAddress = Utils.findRequiredViewAsType(source, R.id.business_address, "field 'businessAddress'", TextView.class);
    target.productStock = Utils.findRequiredViewAsType(source, R.id.product_stock, "field 'productStock'", TextView.class);
    target.xuanzeguige = Utils.findRequiredViewAsType(source, R.id.xuanzeguige, "field 'xuanzeguige'", TextView.class);
    target.xuanRightIco = Utils.findRequiredViewAsType(source, R.id.xuan_right_ico, "field 'xuanRightIco'", ImageView.class);
    target.stars1 = Utils.findRequiredViewAsType(source, R.id.stars1, "field 'stars1'", Stars.class);
    target.businessScore = Utils.findRequiredViewAsType(source, R.id.business_score, "field 'businessScore'", TextView.class);
    target.businessCommandNum = Utils.findRequiredViewAsType(source, R.id.business_command_num, "field 'businessCommandNum'", TextView.class);
    target.pingjiaList = Utils.findRequiredViewAsType(source, R.id.pingjiaList, "field 'pingjiaList'", NoScrollListView.class);
    target.pingjia = Utils.findRequiredViewAsType(source, R.id.pingjia, "field 'pingjia'", TextView.class);
    target.businessLogo = Utils.findRequiredViewAsType(source, R.id.business_logo, "field 'businessLogo'", ImageView.class);
    // Looked up once as a plain View and then cast, because the same instance is also kept for
    // listener removal and wired to the click handler. The description names both uses so a
    // failure message points at each.
    view = Utils.findRequiredView(source, R.id.business_name, "field 'businessName' and method 'onViewClicked'");
    target.businessName = Utils.castView(view, R.id.business_name, "field 'businessName'", TextView.class);
    view2131427489 = view;
    // DebouncingOnClickListener ignores clicks on any view bound this way until the pending click
    // has been handled on the next main-thread pass, so a rapid double tap reaches onViewClicked
    // once. The listener captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four click sources call this same method with the clicked view, so the fragment must
        // tell them apart by the view, such as by its id.
        target.onViewClicked(p0);
      }
    });
    target.businessScoreProduct = Utils.findRequiredViewAsType(source, R.id.business_score_product, "field 'businessScoreProduct'", TextView.class);
    target.businessScoreLogistics = Utils.findRequiredViewAsType(source, R.id.business_score_logistics, "field 'businessScoreLogistics'", TextView.class);
    target.businessScoreSpeed = Utils.findRequiredViewAsType(source, R.id.business_score_speed, "field 'businessScoreSpeed'", TextView.class);
    target.businessScoreService = Utils.findRequiredViewAsType(source, R.id.business_score_service, "field 'businessScoreService'", TextView.class);
    target.busineeProductCount = Utils.findRequiredViewAsType(source, R.id.businee_product_count, "field 'busineeProductCount'", TextView.class);
    // Same pattern as businessName: fragment field, stored view and shared click handler.
    view = Utils.findRequiredView(source, R.id.businee_product_count_lin, "field 'busineeProductCountLin' and method 'onViewClicked'");
    target.busineeProductCountLin = Utils.castView(view, R.id.businee_product_count_lin, "field 'busineeProductCountLin'", LinearLayout.class);
    view2131427470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.busineeProductNew = Utils.findRequiredViewAsType(source, R.id.businee_product_new, "field 'busineeProductNew'", TextView.class);
    view = Utils.findRequiredView(source, R.id.businee_product_new_lin, "field 'busineeProductNewLin' and method 'onViewClicked'");
    target.busineeProductNewLin = Utils.castView(view, R.id.businee_product_new_lin, "field 'busineeProductNewLin'", LinearLayout.class);
    view2131427472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.busineeCollectionNum = Utils.findRequiredViewAsType(source, R.id.businee_collection_num, "field 'busineeCollectionNum'", TextView.class);
    target.productTackwithBusiness = Utils.findRequiredViewAsType(source, R.id.product_tackwith_business, "field 'productTackwithBusiness'", TextView.class);
    target.jindian = Utils.findRequiredViewAsType(source, R.id.jindian, "field 'jindian'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", TranslucentScrollView.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    target.zgtuijian = Utils.findRequiredViewAsType(source, R.id.zgtuijian, "field 'zgtuijian'", NoScrollGridView.class);
    target.caigouTitlelin = Utils.findRequiredViewAsType(source, R.id.caigou_titlelin, "field 'caigouTitlelin'", RecyclerView.class);
    target.caigouPrices = Utils.findRequiredViewAsType(source, R.id.caigou_prices, "field 'caigouPrices'", NoScrollListView.class);
    target.caigouLin2 = Utils.findRequiredViewAsType(source, R.id.caigou_lin2, "field 'caigouLin2'", LinearLayout.class);
    target.gouwuquanlin = Utils.findRequiredViewAsType(source, R.id.gouwuquanlin, "field 'gouwuquanlin'", LinearLayout.class);
    // Fourth and last click source. unbind removes its listener together with the other three.
    view = Utils.findRequiredView(source, R.id.gotop, "field 'gotop' and method 'onViewClicked'");
    target.gotop = Utils.castView(view, R.id.gotop, "field 'gotop'", ImageView.class);
    view2131427720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gouwuquan = Utils.findRequiredViewAsType(source, R.id.gouwuquan, "field 'gouwuquan'", TextView.class);
    target.guize = Utils.findRequiredViewAsType(source, R.id.guize, "field 'guize'", TextView.class);
    target.productLin = Utils.findRequiredViewAsType(source, R.id.product_lin, "field 'productLin'", LinearLayout.class);
    target.activityProductPrice = Utils.findRequiredViewAsType(source, R.id.activity_product_price, "field 'activityProductPrice'", TextView.class);
    target.miaoShaTimeDown = Utils.findRequiredViewAsType(source, R.id.miao_sha_time_down, "field 'miaoShaTimeDown'", TextView.class);
    target.tuangou = Utils.findRequiredViewAsType(source, R.id.tuangou, "field 'tuangou'", TextView.class);
    target.priceTitle = Utils.findRequiredViewAsType(source, R.id.price_title, "field 'priceTitle'", TextView.class);
    target.activityHuaxian = Utils.findRequiredViewAsType(source, R.id.activity_huaxian, "field 'activityHuaxian'", TextView.class);
    target.activityProductLook = Utils.findRequiredViewAsType(source, R.id.activity_product_look, "field 'activityProductLook'", TextView.class);
    target.activityLin = Utils.findRequiredViewAsType(source, R.id.activity_lin, "field 'activityLin'", LinearLayout.class);
    target.tv_xiaoshu = Utils.findRequiredViewAsType(source, R.id.xiaoshu, "field 'tv_xiaoshu'", TextView.class);
  }

  /**
   * Reverses the constructor. It clears the fragment's view references so the destroyed view tree
   * is not kept alive through the fragment.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here, because this.target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field lets the old views, and the context they hold, be collected while
    // the fragment object itself lives on.
    target.back = null;
    target.column = null;
    target.toolbar = null;
    target.xian = null;
    target.viewPager = null;
    target.productName = null;
    target.productShare = null;
    target.productPrice = null;
    target.showFiledLayout = null;
    target.buyRules = null;
    target.huaxian = null;
    target.productJifen = null;
    target.productZuanshi = null;
    target.productLook = null;
    target.productLook2 = null;
    target.caigouLin = null;
    target.businessAddress = null;
    target.productStock = null;
    target.xuanzeguige = null;
    target.xuanRightIco = null;
    target.stars1 = null;
    target.businessScore = null;
    target.businessCommandNum = null;
    target.pingjiaList = null;
    target.pingjia = null;
    target.businessLogo = null;
    target.businessName = null;
    target.businessScoreProduct = null;
    target.businessScoreLogistics = null;
    target.businessScoreSpeed = null;
    target.businessScoreService = null;
    target.busineeProductCount = null;
    target.busineeProductCountLin = null;
    target.busineeProductNew = null;
    target.busineeProductNewLin = null;
    target.busineeCollectionNum = null;
    target.productTackwithBusiness = null;
    target.jindian = null;
    target.scrollview = null;
    target.web = null;
    target.zgtuijian = null;
    target.caigouTitlelin = null;
    target.caigouPrices = null;
    target.caigouLin2 = null;
    target.gouwuquanlin = null;
    target.gotop = null;
    target.gouwuquan = null;
    target.guize = null;
    target.productLin = null;
    target.activityProductPrice = null;
    target.miaoShaTimeDown = null;
    target.tuangou = null;
    target.priceTitle = null;
    target.activityHuaxian = null;
    target.activityProductLook = null;
    target.activityLin = null;
    target.tv_xiaoshu = null;

    // Each anonymous listener holds target. Leaving it attached would keep the fragment reachable
    // from a view that outlives this binding.
    view2131427489.setOnClickListener(null);
    view2131427489 = null;
    view2131427470.setOnClickListener(null);
    view2131427470 = null;
    view2131427472.setOnClickListener(null);
    view2131427472 = null;
    view2131427720.setOnClickListener(null);
    view2131427720 = null;

    // Cleared last, so any later unbind call throws at the check above.
    this.target = null;
  }
}
