/*
 * Binds the search fragment's eight view fields to the views in its inflated layout and throws if
 * any id is missing or has the wrong type. unbind nulls all eight fields and marks the binding as
 * cleared, so a second unbind throws.
 */
package com.welvozo.app.im.ui.fragment.search;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.xsyimlibray.R;

public class NewSearchFragment_ViewBinding<T extends NewSearchFragment> implements Unbinder {
  protected T target;

  public NewSearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSearchBack = Utils.findRequiredViewAsType(source, R.id.search_back, "field 'mSearchBack'", ImageView.class);
    // The button is found by the xsearch_button id, unlike the search_ ids around it; the layout
    // must keep that exact id.
    target.mSearchButton = Utils.findRequiredViewAsType(source, R.id.xsearch_button, "field 'mSearchButton'", Button.class);
    target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearchContent'", EditText.class);
    target.mSearchEmpty = Utils.findRequiredViewAsType(source, R.id.search_empty, "field 'mSearchEmpty'", TextView.class);
    target.mSearchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'mSearchList'", ListView.class);
    target.mSearchSearchText = Utils.findRequiredViewAsType(source, R.id.search_searchText, "field 'mSearchSearchText'", TextView.class);
    target.mOnlineSearch = Utils.findRequiredViewAsType(source, R.id.online_search, "field 'mOnlineSearch'", LinearLayout.class);
    // mSearchLine is a plain View, so it is looked up without a type check.
    target.mSearchLine = Utils.findRequiredView(source, R.id.search_line, "field 'mSearchLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchBack = null;
    target.mSearchButton = null;
    target.mSearchContent = null;
    target.mSearchEmpty = null;
    target.mSearchList = null;
    target.mSearchSearchText = null;
    target.mOnlineSearch = null;
    target.mSearchLine = null;

    // Cleared last so the null check at the top of unbind rejects any later call.
    this.target = null;
  }
}
