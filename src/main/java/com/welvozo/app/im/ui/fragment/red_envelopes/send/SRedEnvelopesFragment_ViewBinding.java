/*
 * Binds the views of the send-red-envelope layout into the matching fields of an
 * SRedEnvelopesFragment and later releases them. The constructor looks up each view by its
 * resource ID under the given root and assigns it to the fragment. unbind then clears the same
 * fields, so it must run after the constructor and may run only once.
 */
package com.welvozo.app.im.ui.fragment.red_envelopes.send;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.ui.view.keyboard.VirtualKeyboardView;
import com.welvozo.app.xsyimlibray.R;

/**
 * The type parameter lets subclasses of SRedEnvelopesFragment reuse the same binding, since only
 * the fields that class declares are touched.
 */
public class SRedEnvelopesFragment_ViewBinding<T extends SRedEnvelopesFragment> implements Unbinder {
  /**
   * Holds the fragment between binding and unbinding; null here marks the bindings as cleared.
   */
  protected T target;

  /**
   * source is the inflated root to search. Each lookup is required: ButterKnife's Utils throws if
   * the ID is absent or the view is not of the given class, and it uses the quoted description to
   * name the field in the message. Binding therefore fails on the first missing view rather than
   * leaving a null field.
   */
  public SRedEnvelopesFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mReadEnvelopBar = Utils.findRequiredViewAsType(source, R.id.read_envelop_bar, "field 'mReadEnvelopBar'", TopBackBar.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    target.mIvRandomIcon = Utils.findRequiredViewAsType(source, R.id.read_envelop_iv_random_icon, "field 'mIvRandomIcon'", ImageView.class);
    target.mTvMoneyUnit = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_money_unit, "field 'mTvMoneyUnit'", TextView.class);
    target.mEtMoneyAmount = Utils.findRequiredViewAsType(source, R.id.read_envelop_et_money_amount, "field 'mEtMoneyAmount'", EditText.class);
    target.mMoneyAmountLayout = Utils.findRequiredViewAsType(source, R.id.money_amount_layout, "field 'mMoneyAmountLayout'", RelativeLayout.class);
    target.mTvTypeInfo = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_type_info, "field 'mTvTypeInfo'", TextView.class);
    target.mTvChangeType = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_change_type, "field 'mTvChangeType'", TextView.class);
    target.mTvMoneyCount = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_money_count, "field 'mTvMoneyCount'", TextView.class);
    target.mTvCountUnit = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_count_unit, "field 'mTvCountUnit'", TextView.class);
    target.mEtMoneyCount = Utils.findRequiredViewAsType(source, R.id.et_money_count, "field 'mEtMoneyCount'", EditText.class);
    target.mTvGroupCount = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_group_count, "field 'mTvGroupCount'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.red_envelopes_message, "field 'mMessage'", TextView.class);
    target.mEdGreeting = Utils.findRequiredViewAsType(source, R.id.read_envelop_ed_greeting, "field 'mEdGreeting'", EditText.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.red_envelopes_tv_money, "field 'mTvMoney'", TextView.class);
    target.mBtnGroupPutMoney = Utils.findRequiredViewAsType(source, R.id.btn_group_put_money, "field 'mBtnGroupPutMoney'", Button.class);
    target.mFee = Utils.findRequiredViewAsType(source, R.id.red_envelopes_fee, "field 'mFee'", TextView.class);
    // The keyboard is bound as the app's own VirtualKeyboardView, so the layout must declare that
    // class and not a plain view under this ID.
    target.mRedEnvelopesKeyboard = Utils.findRequiredViewAsType(source, R.id.red_envelopes_keyboard, "field 'mRedEnvelopesKeyboard'", VirtualKeyboardView.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local so the null check and the clearing below work on the same
    // reference.
    T target = this.target;
    // A second unbind call, or one after the target was dropped, fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the fragment's references to views that belong to a layout
    // that is going away.
    target.mReadEnvelopBar = null;
    target.mTvTotalMoney = null;
    target.mIvRandomIcon = null;
    target.mTvMoneyUnit = null;
    target.mEtMoneyAmount = null;
    target.mMoneyAmountLayout = null;
    target.mTvTypeInfo = null;
    target.mTvChangeType = null;
    target.mTvMoneyCount = null;
    target.mTvCountUnit = null;
    target.mEtMoneyCount = null;
    target.mTvGroupCount = null;
    target.mMessage = null;
    target.mEdGreeting = null;
    target.mTvMoney = null;
    target.mBtnGroupPutMoney = null;
    target.mFee = null;
    target.mRedEnvelopesKeyboard = null;

    // Clearing the reference last is what makes any later unbind hit the exception above.
    this.target = null;
  }
}
