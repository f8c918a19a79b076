/*
 * Wires the views of a NewWalletActivity layout into the activity's fields and sends clicks on
 * seven views to the activity's single onClick method, under Butter Knife's Unbinder contract. The
 * constructor looks up each view under source by id, casts it to the declared type and stores it
 * on target. It also keeps its own references to the seven clickable views so their listeners can
 * be removed later. unbind runs after the constructor and at most once: it nulls every field it
 * set on target, detaches the listeners, then drops target, so a second call throws
 * IllegalStateException.
 */
package com.welvozo.app.my.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvozo.app.R;
import com.welvozo.app.ui.view.CountView;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableScrollView;

public class NewWalletActivity_ViewBinding<T extends NewWalletActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null here is how unbind detects a
   * repeated call.
   */
  protected T target;

  /**
   * These seven references exist so unbind can remove the click listeners. dianzitihuoquan is the
   * only clickable view also stored as a field on target; the other six are held only here.
   */
  private View dianzitihuoquanView;

  private View zhanghuchongzhiView;

  private View zhanghuzhuanzhangView;

  private View huikuanguanliView;

  private View bangdingyinhangkaView;

  private View chongzhimimaView;

  private View gerenshoukuanView;

  /**
   * source is the root searched for every id. Every lookup is required, so a missing id or a view
   * of the wrong type fails here with the quoted description naming the field or method, rather
   * than leaving a null field for later code to trip on.
   */
  public NewWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dianzitihuoquan, "field 'dianzitihuoquan' and method 'onClick'");
    target.dianzitihuoquan = Utils.castView(view, R.id.dianzitihuoquan, "field 'dianzitihuoquan'", RelativeLayout.class);
    dianzitihuoquanView = view;
    // DebouncingOnClickListener ignores a click that arrives before its re-enable post from the
    // previous click has run, so a fast double tap reaches onClick once. Every clickable view
    // forwards the clicked view itself, so onClick has to tell the seven apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These views are bound only as fields, with no listener; findRequiredViewAsType does the
    // lookup and the cast in one step.
    target.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", CountView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.wallet_conf, "field 'mGridView'", NoScrollGridView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.walletItemOneTitle = Utils.findRequiredViewAsType(source, R.id.wallet_item_one_title, "field 'walletItemOneTitle'", TextView.class);
    target.walletItemOne = Utils.findRequiredViewAsType(source, R.id.wallet_item_one, "field 'walletItemOne'", CountView.class);
    target.walletNum3 = Utils.findRequiredViewAsType(source, R.id.wallet_num_3, "field 'walletNum3'", NoScrollGridView.class);
    target.walletNum4Walletlogo1 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_walletlogo1, "field 'walletNum4Walletlogo1'", ImageView.class);
    target.walletNum4Walletname1 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_walletname1, "field 'walletNum4Walletname1'", TextView.class);
    target.walletNum4Yue1 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_yue1, "field 'walletNum4Yue1'", TextView.class);
    target.walletNum4YueXiaoshu1 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_yue_xiaoshu1, "field 'walletNum4YueXiaoshu1'", TextView.class);
    target.walletNum4Walletlogo2 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_walletlogo2, "field 'walletNum4Walletlogo2'", ImageView.class);
    target.walletNum4Walletname2 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_walletname2, "field 'walletNum4Walletname2'", TextView.class);
    target.walletNum4Yue2 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_yue2, "field 'walletNum4Yue2'", TextView.class);
    target.walletNum4YueXiaoshu2 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_yue_xiaoshu2, "field 'walletNum4YueXiaoshu2'", TextView.class);
    target.walletNum4Walletlogo3 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_walletlogo3, "field 'walletNum4Walletlogo3'", ImageView.class);
    target.walletNum4Walletname3 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_walletname3, "field 'walletNum4Walletname3'", TextView.class);
    target.walletNum4Yue3 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_yue3, "field 'walletNum4Yue3'", TextView.class);
    target.walletNum4YueXiaoshu3 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_yue_xiaoshu3, "field 'walletNum4YueXiaoshu3'", TextView.class);
    target.walletNum4 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4, "field 'walletNum4'", LinearLayout.class);
    target.yueName = Utils.findRequiredViewAsType(source, R.id.yue_name, "field 'yueName'", TextView.class);
    target.walletNum4WalletLin = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_wallet_lin, "field 'walletNum4WalletLin'", LinearLayout.class);
    target.walletNum4WalletLin2 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_wallet_lin2, "field 'walletNum4WalletLin2'", LinearLayout.class);
    target.walletNum4WalletLin3 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_wallet_lin3, "field 'walletNum4WalletLin3'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.refreshViews = Utils.findRequiredViewAsType(source, R.id.refresh_views, "field 'refreshViews'", PullToRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", PullableScrollView.class);
    // The remaining six views get a click handler but no field on target, so the activity reaches
    // them only through the clickedView passed to onClick. The local view is reused for each one,
    // so it must be saved to its own field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.zhanghuchongzhi, "method 'onClick'");
    zhanghuchongzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhanghuzhuanzhang, "method 'onClick'");
    zhanghuzhuanzhangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.huikuanguanli, "method 'onClick'");
    huikuanguanliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bangdingyinhangka, "method 'onClick'");
    bangdingyinhangkaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.chongzhimima, "method 'onClick'");
    chongzhimimaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.gerenshoukuan, "method 'onClick'");
    gerenshoukuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the field into a local so the null check and every later write use the same
    // reference.
    T target = this.target;
    // A second unbind, or one after a failed constructor that never set target, stops here instead
    // of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor assigned on target, so the activity keeps no references
    // to its views after teardown.
    target.dianzitihuoquan = null;
    target.yue = null;
    target.mGridView = null;
    target.topView = null;
    target.back = null;
    target.title = null;
    target.walletItemOneTitle = null;
    target.walletItemOne = null;
    target.walletNum3 = null;
    target.walletNum4Walletlogo1 = null;
    target.walletNum4Walletname1 = null;
    target.walletNum4Yue1 = null;
    target.walletNum4YueXiaoshu1 = null;
    target.walletNum4Walletlogo2 = null;
    target.walletNum4Walletname2 = null;
    target.walletNum4Yue2 = null;
    target.walletNum4YueXiaoshu2 = null;
    target.walletNum4Walletlogo3 = null;
    target.walletNum4Walletname3 = null;
    target.walletNum4Yue3 = null;
    target.walletNum4YueXiaoshu3 = null;
    target.walletNum4 = null;
    target.yueName = null;
    target.walletNum4WalletLin = null;
    target.walletNum4WalletLin2 = null;
    target.walletNum4WalletLin3 = null;
    target.titleBar = null;
    target.refreshViews = null;
    target.scrollView = null;

    // Each anonymous listener captures target, so removing it stops late clicks from reaching an
    // activity being torn down; the view reference is then dropped too.
    dianzitihuoquanView.setOnClickListener(null);
    dianzitihuoquanView = null;
    zhanghuchongzhiView.setOnClickListener(null);
    zhanghuchongzhiView = null;
    zhanghuzhuanzhangView.setOnClickListener(null);
    zhanghuzhuanzhangView = null;
    huikuanguanliView.setOnClickListener(null);
    huikuanguanliView = null;
    bangdingyinhangkaView.setOnClickListener(null);
    bangdingyinhangkaView = null;
    chongzhimimaView.setOnClickListener(null);
    chongzhimimaView = null;
    gerenshoukuanView.setOnClickListener(null);
    gerenshoukuanView = null;

    // Nulling target last is what makes the check above reject any later call.
    this.target = null;
  }
}
