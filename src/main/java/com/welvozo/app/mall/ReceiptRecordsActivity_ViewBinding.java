/*
 * Connects the three annotated view fields of a ReceiptRecordsActivity to views found by id under
 * a source view, and clears them again on unbind. The constructor fails through Utils if a
 * required view is missing or has the wrong type. unbind may run only once, since it throws when
 * the target has already been cleared.
 */
package com.welvozo.app.mall;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.ui.view.TitleBarView;

public class ReceiptRecordsActivity_ViewBinding<T extends ReceiptRecordsActivity> implements Unbinder {
    protected T target;

    public ReceiptRecordsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", PullableListView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.titleBar = null;
        target.listView = null;
        target.refreshView = null;

        this.target = null;
    }
}
