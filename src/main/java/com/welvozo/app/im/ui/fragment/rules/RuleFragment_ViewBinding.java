/*
 * Binds the rules fragment's top bar and WebView to their ids in the inflated layout and clears
 * both fields on unbind. The lookups throw if either id is missing or the view has a different
 * type, and calling unbind twice throws IllegalStateException.
 */
package com.welvozo.app.im.ui.fragment.rules;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.xsyimlibray.R;

public class RuleFragment_ViewBinding<T extends RuleFragment> implements Unbinder {
  protected T target;

  public RuleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRulesTopbar = Utils.findRequiredViewAsType(source, R.id.rules_topbar, "field 'mRulesTopbar'", TopBackBar.class);
    target.mRulesContainer = Utils.findRequiredViewAsType(source, R.id.rules_container, "field 'mRulesContainer'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRulesTopbar = null;
    target.mRulesContainer = null;

    this.target = null;
  }
}
