/*
 * Binds the list screen's layout to PostArticleListActivity: it looks up five views by id into the
 * activity's fields and routes clicks on three of them (tv_action, tv_back, post_article) to the
 * activity's onViewClicked. The clickable views are also kept here so unbind can detach their
 * listeners and clear every reference.
 */
package com.welvozo.app.article.postarticle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvozo.app.common.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;

public class PostArticleListActivity_ViewBinding<T extends PostArticleListActivity> implements Unbinder {
    protected T target;

    private View tvActionView;
    private View tvBackView;
    private View postArticleView;

    public PostArticleListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // tv_action is both a field and a click source, so it is found once as a plain View and
        // then cast.
        View tvAction = Utils.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'onViewClicked'");
        target.tvAction = Utils.castView(tvAction, R.id.tv_action, "field 'tvAction'", TextView.class);
        tvActionView = tvAction;
        // DebouncingOnClickListener ignores clicks that follow too soon after one it has just
        // handled, so a quick double tap runs onViewClicked once.
        tvAction.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.assetsList = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'assetsList'", ListView.class);
        target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", LinearLayout.class);
        target.pullView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'pullView'", PullToRefreshLayout.class);
        // tv_back and post_article are only click sources; no activity field holds them.
        View tvBack = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
        tvBackView = tvBack;
        tvBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View post_article = Utils.findRequiredView(source, R.id.post_article, "method 'onViewClicked'");
        postArticleView = post_article;
        post_article.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvTitle = null;
        target.tvAction = null;
        target.assetsList = null;
        target.nodata = null;
        target.pullView = null;

        // Listeners are removed so the views no longer reach the target through the anonymous
        // listener classes.
        tvActionView.setOnClickListener(null);
        tvActionView = null;
        tvBackView.setOnClickListener(null);
        tvBackView = null;
        postArticleView.setOnClickListener(null);
        postArticleView = null;

        this.target = null;
    }
}
