/*
 * Assigns the six views of a shop list row (logo, name, collection text, distance, chat button and
 * row container) to the holder fields, and nulls them on unbind. ButterKnife.bind in the holder's
 * constructor finds this class by name; each lookup throws with the quoted field name if the id is
 * missing or the view has the wrong type.
 */
package com.welvozo.app.mall.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class ShopListAdapter$ViewHolder_ViewBinding<T extends ShopListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ShopListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.businessLogo = Utils.findRequiredViewAsType(source, R.id.business_logo, "field 'businessLogo'", ImageView.class);
    target.businessName = Utils.findRequiredViewAsType(source, R.id.business_name, "field 'businessName'", TextView.class);
    target.businessCollection = Utils.findRequiredViewAsType(source, R.id.business_collection, "field 'businessCollection'", TextView.class);
    target.busineeDistance = Utils.findRequiredViewAsType(source, R.id.businee_distance, "field 'busineeDistance'", TextView.class);
    target.businessConversation = Utils.findRequiredViewAsType(source, R.id.business_conversation, "field 'businessConversation'", Button.class);
    target.dianpu = Utils.findRequiredViewAsType(source, R.id.dianpu, "field 'dianpu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.businessLogo = null;
    target.businessName = null;
    target.businessCollection = null;
    target.busineeDistance = null;
    target.businessConversation = null;
    target.dianpu = null;

    this.target = null;
  }
}
