/*
 * Connects the search fragment's view fields to the views in its inflated layout and clears them
 * again. The constructor fills each field by id. unbind resets the fields and drops the target, so
 * a binding can be unbound only once.
 */
package com.welvozo.app.im.ui.fragment.con_search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.xsyimlibray.R;

public class ConversionSearchFragment_ViewBinding<T extends ConversionSearchFragment> implements Unbinder {
  protected T target;

  public ConversionSearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the layout lacks that id or the view has another
    // type, so the layout and these field types must agree.
    target.mConSearchTxt = Utils.findRequiredViewAsType(source, R.id.con_search_txt, "field 'mConSearchTxt'", EditText.class);
    target.mConSearchClear = Utils.findRequiredViewAsType(source, R.id.con_search_clear, "field 'mConSearchClear'", ImageButton.class);
    target.mConSearchCancel = Utils.findRequiredViewAsType(source, R.id.con_search_cancel, "field 'mConSearchCancel'", TextView.class);
    target.mConSearchList = Utils.findRequiredViewAsType(source, R.id.con_search_list, "field 'mConSearchList'", ListView.class);
    target.mConSearchBack = Utils.findRequiredViewAsType(source, R.id.con_search_back, "field 'mConSearchBack'", ImageButton.class);
    target.mPageUp = Utils.findRequiredViewAsType(source, R.id.page_up, "field 'mPageUp'", TextView.class);
    target.mPageDown = Utils.findRequiredViewAsType(source, R.id.page_down, "field 'mPageDown'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this point because the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mConSearchTxt = null;
    target.mConSearchClear = null;
    target.mConSearchCancel = null;
    target.mConSearchList = null;
    target.mConSearchBack = null;
    target.mPageUp = null;
    target.mPageDown = null;

    this.target = null;
  }
}
