/*
 * Binds SearchFragment's eight view fields from the inflated layout and clears them again. The
 * constructor looks each one up by id, and unbind sets them all to null and drops the target, so a
 * second unbind throws IllegalStateException.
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

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
    protected T target;

    public SearchFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in its message.
        target.mSearchBack = Utils.findRequiredViewAsType(source, R.id.search_back, "field 'mSearchBack'", ImageView.class);
        target.mSearchButton = Utils.findRequiredViewAsType(source, R.id.xsearch_button, "field 'mSearchButton'", Button.class);
        target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearchContent'", EditText.class);
        target.mSearchEmpty = Utils.findRequiredViewAsType(source, R.id.search_empty, "field 'mSearchEmpty'", TextView.class);
        target.mSearchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'mSearchList'", ListView.class);
        target.mSearchSearchText = Utils.findRequiredViewAsType(source, R.id.search_searchText, "field 'mSearchSearchText'", TextView.class);
        target.mOnlineSearch = Utils.findRequiredViewAsType(source, R.id.online_search, "field 'mOnlineSearch'", LinearLayout.class);
        // mSearchLine is declared as a plain View, so it needs no cast type.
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

        this.target = null;
    }
}
