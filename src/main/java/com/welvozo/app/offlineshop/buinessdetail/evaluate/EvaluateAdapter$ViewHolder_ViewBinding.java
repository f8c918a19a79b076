/*
 * Fills the eleven view fields of an EvaluateAdapter.ViewHolder from one review row's layout, and
 * clears them again in unbind. Each lookup is required: the id must be present in the row and the
 * view must be of the given type.
 */
package com.welvozo.app.offlineshop.buinessdetail.evaluate;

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

  /**
   * Reached from the ViewHolder constructor through ButterKnife.bind, so all fields are set before
   * that constructor goes on to use stars1.
   */
  public EvaluateAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.userLogo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogo'", CircularImage.class);
    target.commandUsername = Utils.findRequiredViewAsType(source, R.id.command_username, "field 'commandUsername'", TextView.class);
    target.commandTime = Utils.findRequiredViewAsType(source, R.id.command_time, "field 'commandTime'", TextView.class);
    target.stars1 = Utils.findRequiredViewAsType(source, R.id.stars1, "field 'stars1'", Stars.class);
    target.commandContent = Utils.findRequiredViewAsType(source, R.id.command_content, "field 'commandContent'", TextView.class);
    // The field businessRespod takes the view with id business_respond; the quoted text must name
    // the field, not the id.
    target.businessRespod = Utils.findRequiredViewAsType(source, R.id.business_respond, "field 'businessRespod'", TextView.class);
    target.zhuipin = Utils.findRequiredViewAsType(source, R.id.zhuipin, "field 'zhuipin'", TextView.class);
    target.businessRespodRel = Utils.findRequiredViewAsType(source, R.id.business_respond_rel, "field 'businessRespodRel'", RelativeLayout.class);
    // commandZhuiImgs and commandImgs are separate grids, one for the follow-up images and one for
    // the main review images.
    target.commandZhuiImgs = Utils.findRequiredViewAsType(source, R.id.commandzhui_imgs, "field 'commandZhuiImgs'", NoScrollGridView.class);
    target.tv_zhuitime = Utils.findRequiredViewAsType(source, R.id.tv_zhuitime, "field 'tv_zhuitime'", TextView.class);
    target.commandImgs = Utils.findRequiredViewAsType(source, R.id.command_imgs, "field 'commandImgs'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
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
  }
}
