/*
 * Binds the title bar and the search field of SearchArticleFragment by resource id, and sets both
 * back to null on unbind. Unbinding a second time throws, because the target is already null.
 */
package com.welvozo.app.im.ui.fragment.group.circle.search;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.xsyimlibray.R;

public class SearchArticleFragment_ViewBinding<T extends SearchArticleFragment>
  implements Unbinder {
    protected T target;

  public SearchArticleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TopBackBar.class);
    target.mSearchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'mSearchText'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mSearchText = null;

    this.target = null;
  }
}
