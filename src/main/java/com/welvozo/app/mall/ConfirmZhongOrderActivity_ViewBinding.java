/*
 * Connects each view field of ConfirmZhongOrderActivity to its view in the layout, and clears them
 * again. The constructor looks up every id under source and casts it to the field's type. unbind
 * sets the same fields to null. The two lists must stay matched so that no field keeps a view
 * after unbinding, and a field added to the activity needs a line in both places.
 */
package com.welvozo.app.mall;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;

public class ConfirmZhongOrderActivity_ViewBinding<T extends ConfirmZhongOrderActivity> implements Unbinder {
  /**
   * The activity whose fields are set; it becomes null after unbind, which is how a second unbind
   * is detected.
   */
  protected T target;

  public ConfirmZhongOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so a mismatched layout fails here rather than later with a
    // null field.
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.dizhi = Utils.findRequiredViewAsType(source, R.id.dizhi, "field 'dizhi'", TextView.class);
    target.dizhionclick = Utils.findRequiredViewAsType(source, R.id.dizhionclick, "field 'dizhionclick'", LinearLayout.class);
    // Field and id names differ here: productPrice binds product_price, and peisongfangshiLin
    // below binds peisongfangshi_lin.
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.productContent = Utils.findRequiredViewAsType(source, R.id.product_content, "field 'productContent'", TextView.class);
    target.peisongfangshi = Utils.findRequiredViewAsType(source, R.id.peisongfangshi, "field 'peisongfangshi'", TextView.class);
    target.peisongfangshiLin = Utils.findRequiredViewAsType(source, R.id.peisongfangshi_lin, "field 'peisongfangshiLin'", LinearLayout.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.dizhiTextView = Utils.findRequiredViewAsType(source, R.id.dizhiTextView, "field 'dizhiTextView'", TextView.class);
    target.huanyizhanTextView = Utils.findRequiredViewAsType(source, R.id.huanyizhanTextView, "field 'huanyizhanTextView'", TextView.class);
    target.zitiLinearLayout = Utils.findRequiredViewAsType(source, R.id.zitiLinearLayout, "field 'zitiLinearLayout'", LinearLayout.class);
    target.liuyan = Utils.findRequiredViewAsType(source, R.id.liuyan, "field 'liuyan'", EditText.class);
    target.totalNum = Utils.findRequiredViewAsType(source, R.id.total_num, "field 'totalNum'", TextView.class);
    target.biaozhi = Utils.findRequiredViewAsType(source, R.id.biaozhi, "field 'biaozhi'", TextView.class);
    target.hejijine = Utils.findRequiredViewAsType(source, R.id.hejijine, "field 'hejijine'", TextView.class);
    target.xiaoshu = Utils.findRequiredViewAsType(source, R.id.xiaoshu, "field 'xiaoshu'", TextView.class);
    target.chat = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chat'", LinearLayout.class);
    // c_is_private binds the view with id is_private, the same id that onClick tests for the
    // privacy box.
    target.c_is_private = Utils.findRequiredViewAsType(source, R.id.is_private, "field 'c_is_private'", CheckBox.class);
    target.biaozhi2 = Utils.findRequiredViewAsType(source, R.id.biaozhi2, "field 'biaozhi2'", TextView.class);
    target.allmoney = Utils.findRequiredViewAsType(source, R.id.allmoney, "field 'allmoney'", TextView.class);
    target.xiaoshu2 = Utils.findRequiredViewAsType(source, R.id.xiaoshu2, "field 'xiaoshu2'", TextView.class);
    target.go = Utils.findRequiredViewAsType(source, R.id.go, "field 'go'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarView = null;
    target.name = null;
    target.phone = null;
    target.dizhi = null;
    target.dizhionclick = null;
    target.productPrice = null;
    target.productContent = null;
    target.peisongfangshi = null;
    target.peisongfangshiLin = null;
    target.nameTextView = null;
    target.dizhiTextView = null;
    target.huanyizhanTextView = null;
    target.zitiLinearLayout = null;
    target.liuyan = null;
    target.totalNum = null;
    target.biaozhi = null;
    target.hejijine = null;
    target.xiaoshu = null;
    target.chat = null;
    target.c_is_private = null;
    target.biaozhi2 = null;
    target.allmoney = null;
    target.xiaoshu2 = null;
    target.go = null;

    // The target is dropped last so that the activity can be collected even if this binder is
    // still referenced.
    this.target = null;
  }
}
