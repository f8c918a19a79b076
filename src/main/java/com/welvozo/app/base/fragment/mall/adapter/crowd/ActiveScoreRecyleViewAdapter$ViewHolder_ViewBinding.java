/*
 * Butter Knife binding that finds the six views of an ActiveScoreRecyleViewAdapter row by id and
 * stores them in the holder's fields. unbind sets those fields back to null. unbind can run only
 * once, because it clears the target, and a second call throws IllegalStateException.
 */
package com.welvozo.app.base.fragment.mall.adapter.crowd;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class ActiveScoreRecyleViewAdapter$ViewHolder_ViewBinding<T extends ActiveScoreRecyleViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ActiveScoreRecyleViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the inflated row or the view found there has a
    // different class, and the message names the field.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mActiveProgress = Utils.findRequiredViewAsType(source, R.id.active_progress, "field 'mActiveProgress'", ProgressBar.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.baifenbi = Utils.findRequiredViewAsType(source, R.id.baifenbi, "field 'baifenbi'", TextView.class);
    target.productLayout = Utils.findRequiredViewAsType(source, R.id.product_layout, "field 'productLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImg = null;
    target.mName = null;
    target.mActiveProgress = null;
    target.mPrice = null;
    target.baifenbi = null;
    target.productLayout = null;

    this.target = null;
  }
}
