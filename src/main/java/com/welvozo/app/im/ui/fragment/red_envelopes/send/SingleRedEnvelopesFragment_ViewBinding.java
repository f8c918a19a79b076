/*
 * Connects the red-envelope send fragment's fields to the views of its inflated layout. The
 * constructor looks up each view by id in the given root, checks it against the field's type and
 * assigns it to the target. Unbind later sets every one of those fields back to null and drops the
 * target, so the fragment must not touch these views after unbinding. Binding has to happen after
 * the layout is inflated and before the fragment reads any of the fields.
 */
package com.welvozo.app.im.ui.fragment.red_envelopes.send;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.ui.view.keyboard.VirtualKeyboardView;
import com.welvozo.app.xsyimlibray.R;

public class SingleRedEnvelopesFragment_ViewBinding<T extends SingleRedEnvelopesFragment> implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs; after that it is null, which marks the bindings as
   * cleared.
   */
  protected T target;

  public SingleRedEnvelopesFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each of the eleven lookups throws if the id is absent from source or the view is not of the
    // requested class. The quoted field description is used in that error, so a layout missing any
    // one of these ids cannot be bound at all.
    target.mSingleReadEnvelopBar = Utils.findRequiredViewAsType(source, R.id.single_read_envelop_bar, "field 'mSingleReadEnvelopBar'", TopBackBar.class);
    target.mSingleReadEnvelopTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.single_read_envelop_tv_total_money, "field 'mSingleReadEnvelopTvTotalMoney'", TextView.class);
    target.mSingleReadEnvelopTvMoneyUnit = Utils.findRequiredViewAsType(source, R.id.single_read_envelop_tv_money_unit, "field 'mSingleReadEnvelopTvMoneyUnit'", TextView.class);
    target.mSingleReadEnvelopEtMoneyAmount = Utils.findRequiredViewAsType(source, R.id.single_read_envelop_et_money_amount, "field 'mSingleReadEnvelopEtMoneyAmount'", EditText.class);
    target.mSingleMoneyAmountLayout = Utils.findRequiredViewAsType(source, R.id.single_money_amount_layout, "field 'mSingleMoneyAmountLayout'", RelativeLayout.class);
    target.mSingleRedEnvelopesMessage = Utils.findRequiredViewAsType(source, R.id.single_red_envelopes_message, "field 'mSingleRedEnvelopesMessage'", TextView.class);
    target.mSingleReadEnvelopEdGreeting = Utils.findRequiredViewAsType(source, R.id.single_read_envelop_ed_greeting, "field 'mSingleReadEnvelopEdGreeting'", EditText.class);
    target.mSingleRedEnvelopesTvMoney = Utils.findRequiredViewAsType(source, R.id.single_red_envelopes_tv_money, "field 'mSingleRedEnvelopesTvMoney'", TextView.class);
    target.mSingleBtnGroupPutMoney = Utils.findRequiredViewAsType(source, R.id.single_btn_group_put_money, "field 'mSingleBtnGroupPutMoney'", Button.class);
    target.mSingleRedEnvelopesFee = Utils.findRequiredViewAsType(source, R.id.single_red_envelopes_fee, "field 'mSingleRedEnvelopesFee'", TextView.class);
    target.mSingleRedEnvelopesKeyboard = Utils.findRequiredViewAsType(source, R.id.single_red_envelopes_keyboard, "field 'mSingleRedEnvelopesKeyboard'", VirtualKeyboardView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds the target already null and throws instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSingleReadEnvelopBar = null;
    target.mSingleReadEnvelopTvTotalMoney = null;
    target.mSingleReadEnvelopTvMoneyUnit = null;
    target.mSingleReadEnvelopEtMoneyAmount = null;
    target.mSingleMoneyAmountLayout = null;
    target.mSingleRedEnvelopesMessage = null;
    target.mSingleReadEnvelopEdGreeting = null;
    target.mSingleRedEnvelopesTvMoney = null;
    target.mSingleBtnGroupPutMoney = null;
    target.mSingleRedEnvelopesFee = null;
    target.mSingleRedEnvelopesKeyboard = null;

    // Clearing the reference last is what makes the check above reject every later call.
    this.target = null;
  }
}
