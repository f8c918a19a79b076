/*
 * Connects the activity's view fields to the views of the inflated layout by ID and routes taps on
 * ten of them to onViewClicked. The constructor looks up each view, casts it to the field's type,
 * and for clickable views also keeps the view in a matching field and sets a
 * DebouncingOnClickListener on it. unbind reverses this: it clears the target's view fields,
 * removes the listeners through the kept views, and drops the target so a second call fails.
 */
package com.welvozo.app.my.wallet.walletdetail;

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
import com.welvozo.app.ui.view.NoScrollListView;
import com.welvozo.app.ui.view.PullToRefreshLayout;

/**
 * The type bound lets one binding serve the activity or any subclass of it.
 */
public class WalletDetailActivity_ViewBinding<T extends WalletDetailActivity> implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that bindings were cleared.
   */
  protected T target;

  /**
   * Each clickable view is kept here as well as in the target's field, so unbind can still remove
   * its listener after the target's fields are nulled.
   */
  private View ivBackClickView;
  private View walletHistoryAllClickView;
  private View walletChangeInClickView;
  private View walletChangeOutClickView;
  private View tixianClickView;
  private View btChongZhiClickView;
  private View duihuanClickView;
  private View zhuanruClickView;
  private View zhuanchuClickView;
  private View goumaiClickView;

  /**
   * Every lookup is required: a missing ID or a view of another type throws, so the layout and
   * these fields must be changed together.
   */
  public WalletDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and is used only in the error text when
    // the lookup fails.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous one is
    // handled; like every listener here it forwards the tapped view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.yueTitle = Utils.findRequiredViewAsType(source, R.id.yue_title, "field 'yueTitle'", TextView.class);
    target.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", CountView.class);
    target.tvShoppingVoucher = Utils.findRequiredViewAsType(source, R.id.tv_shopping_voucher, "field 'tvShoppingVoucher'", TextView.class);
    target.llShoppingVoucher = Utils.findRequiredViewAsType(source, R.id.ll_shopping_voucher, "field 'llShoppingVoucher'", LinearLayout.class);
    target.tvDm = Utils.findRequiredViewAsType(source, R.id.tv_dm, "field 'tvDm'", TextView.class);
    target.llDm = Utils.findRequiredViewAsType(source, R.id.ll_dm, "field 'llDm'", LinearLayout.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    // The three filter tabs share onViewClicked, which tells them apart by ID.
    view = Utils.findRequiredView(source, R.id.wallet_history_all, "field 'walletHistoryAll' and method 'onViewClicked'");
    target.walletHistoryAll = Utils.castView(view, R.id.wallet_history_all, "field 'walletHistoryAll'", TextView.class);
    walletHistoryAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_change_in, "field 'walletChangeIn' and method 'onViewClicked'");
    target.walletChangeIn = Utils.castView(view, R.id.wallet_change_in, "field 'walletChangeIn'", TextView.class);
    walletChangeInClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_change_out, "field 'walletChangeOut' and method 'onViewClicked'");
    target.walletChangeOut = Utils.castView(view, R.id.wallet_change_out, "field 'walletChangeOut'", TextView.class);
    walletChangeOutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only bound as a field; row taps are not handled by this binding.
    target.walletHistoryList = Utils.findRequiredViewAsType(source, R.id.wallet_history_list, "field 'walletHistoryList'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.tixian, "field 'tixian' and method 'onViewClicked'");
    target.tixian = Utils.castView(view, R.id.tixian, "field 'tixian'", TextView.class);
    tixianClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btChongZhi, "field 'btChongZhi' and method 'onViewClicked'");
    target.btChongZhi = Utils.castView(view, R.id.btChongZhi, "field 'btChongZhi'", TextView.class);
    btChongZhiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // walletLin, walletCoinLin and bottomLin are bound only so the activity can change their
    // visibility.
    target.walletLin = Utils.findRequiredViewAsType(source, R.id.wallet_lin, "field 'walletLin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.duihuan, "field 'duihuan' and method 'onViewClicked'");
    target.duihuan = Utils.castView(view, R.id.duihuan, "field 'duihuan'", LinearLayout.class);
    duihuanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhuanru, "field 'zhuanru' and method 'onViewClicked'");
    target.zhuanru = Utils.castView(view, R.id.zhuanru, "field 'zhuanru'", LinearLayout.class);
    zhuanruClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhuanchu, "field 'zhuanchu' and method 'onViewClicked'");
    target.zhuanchu = Utils.castView(view, R.id.zhuanchu, "field 'zhuanchu'", LinearLayout.class);
    zhuanchuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goumai, "field 'goumai' and method 'onViewClicked'");
    target.goumai = Utils.castView(view, R.id.goumai, "field 'goumai'", LinearLayout.class);
    goumaiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.walletCoinLin = Utils.findRequiredViewAsType(source, R.id.wallet_coin_lin, "field 'walletCoinLin'", LinearLayout.class);
    target.bottomLin = Utils.findRequiredViewAsType(source, R.id.bottom_lin, "field 'bottomLin'", LinearLayout.class);
    // Bound last; the activity sets its refresh listener itself in initView.
    target.refreshViews = Utils.findRequiredViewAsType(source, R.id.refresh_views, "field 'refreshViews'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields is what the activity's history callback detects through its
    // refreshViews check.
    target.ivBack = null;
    target.tvTitle = null;
    target.titleBar = null;
    target.yueTitle = null;
    target.yue = null;
    target.tvShoppingVoucher = null;
    target.llShoppingVoucher = null;
    target.tvDm = null;
    target.llDm = null;
    target.topView = null;
    target.walletHistoryAll = null;
    target.walletChangeIn = null;
    target.walletChangeOut = null;
    target.walletHistoryList = null;
    target.tixian = null;
    target.btChongZhi = null;
    target.walletLin = null;
    target.duihuan = null;
    target.zhuanru = null;
    target.zhuanchu = null;
    target.goumai = null;
    target.walletCoinLin = null;
    target.bottomLin = null;
    target.refreshViews = null;

    // Each listener is detached before the view reference is dropped, so the views no longer hold
    // the listeners that point at the target.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    walletHistoryAllClickView.setOnClickListener(null);
    walletHistoryAllClickView = null;
    walletChangeInClickView.setOnClickListener(null);
    walletChangeInClickView = null;
    walletChangeOutClickView.setOnClickListener(null);
    walletChangeOutClickView = null;
    tixianClickView.setOnClickListener(null);
    tixianClickView = null;
    btChongZhiClickView.setOnClickListener(null);
    btChongZhiClickView = null;
    duihuanClickView.setOnClickListener(null);
    duihuanClickView = null;
    zhuanruClickView.setOnClickListener(null);
    zhuanruClickView = null;
    zhuanchuClickView.setOnClickListener(null);
    zhuanchuClickView = null;
    goumaiClickView.setOnClickListener(null);
    goumaiClickView = null;

    // Clearing the target makes any later unbind throw at the guard above.
    this.target = null;
  }
}
