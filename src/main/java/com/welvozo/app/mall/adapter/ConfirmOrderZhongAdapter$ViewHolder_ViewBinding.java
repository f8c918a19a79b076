/*
 * Attaches each field of a confirm-order row holder to its child view, and detaches them again.
 * The constructor looks up each id in the source row and casts the view to the field's widget
 * type. The quoted field name is used only in the error raised when a view is missing or has the
 * wrong type. Create one binding per holder. unbind clears every field and then the target, so
 * only the first unbind succeeds.
 */
package com.welvozo.app.mall.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class ConfirmOrderZhongAdapter$ViewHolder_ViewBinding<T extends ConfirmOrderZhongAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ConfirmOrderZhongAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.chat = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chat'", LinearLayout.class);
    target.peisongfangshi = Utils.findRequiredViewAsType(source, R.id.peisongfangshi, "field 'peisongfangshi'", TextView.class);
    target.yunfei = Utils.findRequiredViewAsType(source, R.id.yunfei, "field 'yunfei'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.dizhiTextView = Utils.findRequiredViewAsType(source, R.id.dizhiTextView, "field 'dizhiTextView'", TextView.class);
    target.huanyizhanTextView = Utils.findRequiredViewAsType(source, R.id.huanyizhanTextView, "field 'huanyizhanTextView'", TextView.class);
    target.zitiLinearLayout = Utils.findRequiredViewAsType(source, R.id.zitiLinearLayout, "field 'zitiLinearLayout'", LinearLayout.class);
    // Bound as a plain View, so no type check or cast is applied.
    target.xianView = Utils.findRequiredView(source, R.id.xianView, "field 'xianView'");
    target.liuyan = Utils.findRequiredViewAsType(source, R.id.liuyan, "field 'liuyan'", EditText.class);
    // Field totalNum comes from id total_num; the adapter reads the field names, not the ids.
    target.totalNum = Utils.findRequiredViewAsType(source, R.id.total_num, "field 'totalNum'", TextView.class);
    target.hejijine = Utils.findRequiredViewAsType(source, R.id.hejijine, "field 'hejijine'", TextView.class);
    target.xiaoshu = Utils.findRequiredViewAsType(source, R.id.xiaoshu, "field 'xiaoshu'", TextView.class);
    target.biaozhi = Utils.findRequiredViewAsType(source, R.id.biaozhi, "field 'biaozhi'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chat = null;
    target.peisongfangshi = null;
    target.yunfei = null;
    target.nameTextView = null;
    target.dizhiTextView = null;
    target.huanyizhanTextView = null;
    target.zitiLinearLayout = null;
    target.xianView = null;
    target.liuyan = null;
    target.totalNum = null;
    target.hejijine = null;
    target.xiaoshu = null;
    target.biaozhi = null;

    // Dropping the target last is what makes a later unbind throw.
    this.target = null;
  }
}
