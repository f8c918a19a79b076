/*
 * Assigns the eleven views of an EvaluateAdapter.ViewHolder from one inflated item_evaluate row
 * and releases them on unbind. The constructor runs when ViewHolder calls ButterKnife.bind, which
 * happens once per newly inflated row, so recycled rows keep their bindings. Each required lookup
 * throws if the id is absent or the view has another type, so the holder fields are non-null when
 * getView uses them. unbind nulls every field and the target, and a second call throws
 * IllegalStateException.
 */
package com.welvozo.app.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.my.view.CircularImage;
import com.welvozo.app.my.view.Stars;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollGridView;

public class EvaluateAdapter$ViewHolder_ViewBinding<T extends EvaluateAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EvaluateAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.userLogo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogo'", CircularImage.class);
    target.commandUsername = Utils.findRequiredViewAsType(source, R.id.command_username, "field 'commandUsername'", TextView.class);
    target.commandTime = Utils.findRequiredViewAsType(source, R.id.command_time, "field 'commandTime'", TextView.class);
    target.stars1 = Utils.findRequiredViewAsType(source, R.id.stars1, "field 'stars1'", Stars.class);
    target.commandContent = Utils.findRequiredViewAsType(source, R.id.command_content, "field 'commandContent'", TextView.class);
    // The field businessRespod is bound to the business_respond id, and businessRespodRel to
    // business_respond_rel; renaming either field in ViewHolder means renaming it here too.
    target.businessRespod = Utils.findRequiredViewAsType(source, R.id.business_respond, "field 'businessRespod'", TextView.class);
    target.zhuipin = Utils.findRequiredViewAsType(source, R.id.zhuipin, "field 'zhuipin'", TextView.class);
    target.businessRespodRel = Utils.findRequiredViewAsType(source, R.id.business_respond_rel, "field 'businessRespodRel'", RelativeLayout.class);
    target.commandZhuiImgs = Utils.findRequiredViewAsType(source, R.id.commandzhui_imgs, "field 'commandZhuiImgs'", NoScrollGridView.class);
    target.tv_zhuitime = Utils.findRequiredViewAsType(source, R.id.tv_zhuitime, "field 'tv_zhuitime'", TextView.class);
    target.commandImgs = Utils.findRequiredViewAsType(source, R.id.command_imgs, "field 'commandImgs'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userLogo = null;
    target.commandUsername = null;
    target.commandTime = null;
    target.stars1 = null;
    target.commandContent = null;
    target.businessRespod = null;
    target.zhuipin = null;
    target.businessRespodRel = null;
    target.commandZhuiImgs = null;
    target.tv_zhuitime = null;
    target.commandImgs = null;

    this.target = null;
  }
}
