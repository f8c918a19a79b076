/*
 * Binds the views of a detail screen layout into the fields of a DetailFragment and releases them
 * again. The constructor looks up each view by id inside the given root view and assigns it to the
 * matching target field; unbind() nulls those same fields and then drops the target. The layout
 * must be inflated before construction, and unbind() may run only once per instance.
 */
package com.welvozo.app.im.ui.fragment.detial.single;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.base.view.SlideSwitchButton;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.xsyimlibray.R;

/**
 * The target reference is the only state and also marks whether the bindings are still live.
 */
public class DetailFragment_ViewBinding<T extends DetailFragment> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required: Butter Knife's Utils throws, naming the quoted field, when source
   * lacks the id, so a layout missing any of these ids fails here instead of leaving a null field.
   * The typed variant also casts the found view to the given class.
   */
  public DetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mDetialTopbar = Utils.findRequiredViewAsType(source, R.id.detial_topbar, "field 'mDetialTopbar'", TopBackBar.class);
    target.mDetialIco = Utils.findRequiredViewAsType(source, R.id.detial_ico, "field 'mDetialIco'", RoundImageView.class);
    target.mDetialId = Utils.findRequiredViewAsType(source, R.id.detial_id, "field 'mDetialId'", TextView.class);
    target.mDetialNickName = Utils.findRequiredViewAsType(source, R.id.detial_nickName, "field 'mDetialNickName'", TextView.class);
    target.mDetialMe = Utils.findRequiredViewAsType(source, R.id.detial_me, "field 'mDetialMe'", RelativeLayout.class);
    target.mDetialLcoal = Utils.findRequiredViewAsType(source, R.id.detial_lcoal, "field 'mDetialLcoal'", TextView.class);
    target.mDetialContent = Utils.findRequiredViewAsType(source, R.id.detial_content, "field 'mDetialContent'", TextView.class);
    target.mDetialClearCache = Utils.findRequiredViewAsType(source, R.id.detial_clear_cache, "field 'mDetialClearCache'", TextView.class);
    target.mDetialDisturbing = Utils.findRequiredViewAsType(source, R.id.detial_disturbing, "field 'mDetialDisturbing'", TextView.class);
    // Fetched as a plain View with no cast, so a view of any type under this id is accepted.
    target.mDetialLine = Utils.findRequiredView(source, R.id.detial_line, "field 'mDetialLine'");
    target.mDetialShield = Utils.findRequiredViewAsType(source, R.id.detial_shield, "field 'mDetialShield'", TextView.class);
    target.mDetialChat = Utils.findRequiredViewAsType(source, R.id.detial_chat, "field 'mDetialChat'", Button.class);
    target.mDetialFocus = Utils.findRequiredViewAsType(source, R.id.detial_focus, "field 'mDetialFocus'", Button.class);
    target.mDetialDisturbingSlide = Utils.findRequiredViewAsType(source, R.id.detial_disturbing_slide, "field 'mDetialDisturbingSlide'", SlideSwitchButton.class);
    target.mDetialShieldSlide = Utils.findRequiredViewAsType(source, R.id.detial_shield_slide, "field 'mDetialShieldSlide'", SlideSwitchButton.class);
    target.mDetialCkNickName = Utils.findRequiredViewAsType(source, R.id.detial_ck_nick_name, "field 'mDetialCkNickName'", TextView.class);
    target.mDetialAlbum = Utils.findRequiredViewAsType(source, R.id.detial_album, "field 'mDetialAlbum'", TextView.class);
    target.lin_ts = Utils.findRequiredViewAsType(source, R.id.lin_ts, "field 'lin_ts'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the destroyed view hierarchy be collected while the fragment
    // object itself lives on.
    target.mDetialTopbar = null;
    target.mDetialIco = null;
    target.mDetialId = null;
    target.mDetialNickName = null;
    target.mDetialMe = null;
    target.mDetialLcoal = null;
    target.mDetialContent = null;
    target.mDetialClearCache = null;
    target.mDetialDisturbing = null;
    target.mDetialLine = null;
    target.mDetialShield = null;
    target.mDetialChat = null;
    target.mDetialFocus = null;
    target.mDetialDisturbingSlide = null;
    target.mDetialShieldSlide = null;
    target.mDetialCkNickName = null;
    target.mDetialAlbum = null;
    target.lin_ts = null;

    // Cleared last so the guard above rejects any later call.
    this.target = null;
  }
}
