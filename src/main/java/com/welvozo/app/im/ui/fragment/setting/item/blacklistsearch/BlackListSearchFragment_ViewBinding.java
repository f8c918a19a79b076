/*
 * Fills the fragment's view fields from the inflated layout and clears them again. The constructor
 * looks up each id in source and assigns the view to the matching field of target. unbind nulls
 * those same fields and drops target, so the fragment no longer holds its views once it is
 * unbound.
 */
package com.welvozo.app.im.ui.fragment.setting.item.blacklistsearch;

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

public class BlackListSearchFragment_ViewBinding<T extends BlackListSearchFragment> implements Unbinder {
    protected T target;

    public BlackListSearchFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, and the quoted field text names the field in that error.
        target.mBlackSearchBack = Utils.findRequiredViewAsType(source, R.id.black_search_back, "field 'mBlackSearchBack'", ImageView.class);
        target.mBlackSearchButton = Utils.findRequiredViewAsType(source, R.id.black_search_button, "field 'mBlackSearchButton'", Button.class);
        target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.black_search_content, "field 'mSearchContent'", EditText.class);
        target.mBlackSearchSearchText = Utils.findRequiredViewAsType(source, R.id.black_search_searchText, "field 'mBlackSearchSearchText'", TextView.class);
        target.mBlackOnlineSearch = Utils.findRequiredViewAsType(source, R.id.black_online_search, "field 'mBlackOnlineSearch'", LinearLayout.class);
        // mBlackSearchLine is declared as a plain View, so no cast is needed and findRequiredView
        // is used.
        target.mBlackSearchLine = Utils.findRequiredView(source, R.id.black_search_line, "field 'mBlackSearchLine'");
        target.mBlackSearchList = Utils.findRequiredViewAsType(source, R.id.black_search_list, "field 'mBlackSearchList'", ListView.class);
        target.mBlackSearchEmpty = Utils.findRequiredViewAsType(source, R.id.black_search_empty, "field 'mBlackSearchEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBlackSearchBack = null;
        target.mBlackSearchButton = null;
        target.mSearchContent = null;
        target.mBlackSearchSearchText = null;
        target.mBlackOnlineSearch = null;
        target.mBlackSearchLine = null;
        target.mBlackSearchList = null;
        target.mBlackSearchEmpty = null;

        this.target = null;
    }
}
