/*
 * Fills a list row holder's fields from one inflated search_list_item view and clears them on
 * unbind. Each lookup throws if its id is missing from the row or the view has the wrong type, so
 * the row layout must contain all four ids. unbind nulls the fields and drops the target, and a
 * second call throws IllegalStateException.
 */
package com.welvozo.app.im.ui.fragment.setting.item.blacklistsearch.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.xsyimlibray.R;

public class BlackListSearchAdapter$ViewHolder_ViewBinding<T extends BlackListSearchAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public BlackListSearchAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field strings only name the field in the error raised when a lookup fails.
        target.mRivSearchListItemIco = Utils.findRequiredViewAsType(source, R.id.riv_search_list_item_ico, "field 'mRivSearchListItemIco'", RoundImageView.class);
        target.mTvSearchListItemName = Utils.findRequiredViewAsType(source, R.id.tv_search_list_item_name, "field 'mTvSearchListItemName'", TextView.class);
        target.mTvSearchItemContent = Utils.findRequiredViewAsType(source, R.id.tv_search_item_content, "field 'mTvSearchItemContent'", TextView.class);
        target.mRlSearchlistParent = Utils.findRequiredViewAsType(source, R.id.rl_searchlist_parent, "field 'mRlSearchlistParent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRivSearchListItemIco = null;
        target.mTvSearchListItemName = null;
        target.mTvSearchItemContent = null;
        target.mRlSearchlistParent = null;

        this.target = null;
    }
}
