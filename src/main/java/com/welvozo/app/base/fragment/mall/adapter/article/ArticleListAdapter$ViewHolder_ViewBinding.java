/*
 * Binds the five views of one article row onto the fields of ArticleListAdapter.ViewHolder: the
 * image, title, publish time, read count and the clickable layout. ButterKnife.bind in the
 * holder's constructor creates this binding, and unbind nulls the fields again.
 */
package com.welvozo.app.base.fragment.mall.adapter.article;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.shop.R;

public class ArticleListAdapter$ViewHolder_ViewBinding<T extends ArticleListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Every view is required. A missing id makes ButterKnife throw and name the field, so getView
   * can use all five fields without null checks.
   */
  public ArticleListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", RoundImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mPublishTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'mPublishTime'", TextView.class);
    target.mReadCount = Utils.findRequiredViewAsType(source, R.id.read_count, "field 'mReadCount'", TextView.class);
    target.rtlayout_article = Utils.findRequiredViewAsType(source, R.id.rtlayout_article, "field 'rtlayout_article'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails at this point, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImage = null;
    target.mTitle = null;
    target.mPublishTime = null;
    target.mReadCount = null;
    target.rtlayout_article = null;

    this.target = null;
  }
}
