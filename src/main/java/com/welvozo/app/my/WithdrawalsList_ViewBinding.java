/*
 * ButterKnife binding for WithdrawalsList: the constructor finds the title bar, four tab labels,
 * tab row, cursor, container and pager in the activity's view and stores them in its fields, and
 * unbind nulls each of them and drops the target.
 */
package com.welvozo.app.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;
import com.welvozo.app.my.view.LazyViewPager;
import com.welvozo.app.ui.view.TitleBarView;

public class WithdrawalsList_ViewBinding<T extends WithdrawalsList> implements Unbinder {
  protected T target;

  public WithdrawalsList_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
    target.tvGuid1 = Utils.findRequiredViewAsType(source, R.id.tv_guid1, "field 'tvGuid1'", TextView.class);
    target.tvGuid2 = Utils.findRequiredViewAsType(source, R.id.tv_guid2, "field 'tvGuid2'", TextView.class);
    target.tvGuid3 = Utils.findRequiredViewAsType(source, R.id.tv_guid3, "field 'tvGuid3'", TextView.class);
    target.tvGuid4 = Utils.findRequiredViewAsType(source, R.id.tv_guid4, "field 'tvGuid4'", TextView.class);
    target.lltTitle = Utils.findRequiredViewAsType(source, R.id.llt_title, "field 'lltTitle'", LinearLayout.class);
    // The cursor is bound as a plain View, so any view type with this id is accepted.
    target.cursor = Utils.findRequiredView(source, R.id.cursor, "field 'cursor'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", RelativeLayout.class);
    // findRequiredViewAsType throws when an id is absent, so the activity's initView never reaches
    // its listener setup if the layout lacks any of these nine views.
    target.fragmentViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_view_pager, "field 'fragmentViewPager'", LazyViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarView = null;
    target.tvGuid1 = null;
    target.tvGuid2 = null;
    target.tvGuid3 = null;
    target.tvGuid4 = null;
    target.lltTitle = null;
    target.cursor = null;
    target.scrollView = null;
    target.fragmentViewPager = null;

    this.target = null;
  }
}
