/*
 * Binds the child views of one store section row to the fields of
 * ConfirmOrderNewAdapter.ViewHolder, looking each one up by id in the inflated row. unbind sets
 * every bound field back to null and drops the target, and the binding cannot be reused after
 * that.
 */
package com.welvozo.app.mall.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollListView;

public class ConfirmOrderNewAdapter$ViewHolder_ViewBinding<T extends ConfirmOrderNewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ConfirmOrderNewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the store row
    // layout must contain all of these views.
    target.shangjia = Utils.findRequiredViewAsType(source, R.id.shangjia, "field 'shangjia'", TextView.class);
    target.chat = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chat'", TextView.class);
    target.dianpu = Utils.findRequiredViewAsType(source, R.id.dianpu, "field 'dianpu'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", NoScrollListView.class);
    target.peisongfangshi = Utils.findRequiredViewAsType(source, R.id.peisongfangshi, "field 'peisongfangshi'", TextView.class);
    target.yunfei = Utils.findRequiredViewAsType(source, R.id.yunfei, "field 'yunfei'", TextView.class);
    target.yunfeiTitle = Utils.findRequiredViewAsType(source, R.id.yunfei_title, "field 'yunfeiTitle'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.dizhiTextView = Utils.findRequiredViewAsType(source, R.id.dizhiTextView, "field 'dizhiTextView'", TextView.class);
    target.huanyizhanTextView = Utils.findRequiredViewAsType(source, R.id.huanyizhanTextView, "field 'huanyizhanTextView'", TextView.class);
    target.zitiLinearLayout = Utils.findRequiredViewAsType(source, R.id.zitiLinearLayout, "field 'zitiLinearLayout'", LinearLayout.class);
    // This view is looked up without a type check because its field is declared as a plain View.
    target.xianView = Utils.findRequiredView(source, R.id.xianView, "field 'xianView'");
    target.liuyan = Utils.findRequiredViewAsType(source, R.id.liuyan, "field 'liuyan'", EditText.class);
    target.totalNum = Utils.findRequiredViewAsType(source, R.id.total_num, "field 'totalNum'", TextView.class);
    target.hejijine = Utils.findRequiredViewAsType(source, R.id.hejijine, "field 'hejijine'", TextView.class);
    target.xiaoshu = Utils.findRequiredViewAsType(source, R.id.xiaoshu, "field 'xiaoshu'", TextView.class);
    target.biaozhi = Utils.findRequiredViewAsType(source, R.id.biaozhi, "field 'biaozhi'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind after the target was already cleared throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shangjia = null;
    target.chat = null;
    target.dianpu = null;
    target.listview = null;
    target.peisongfangshi = null;
    target.yunfei = null;
    target.yunfeiTitle = null;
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

    // Clearing the target is what makes any later unbind call throw.
    this.target = null;
  }
}
