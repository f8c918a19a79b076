/*
 * Binds posted-article rows through RowListAdapter and reports each row's button taps to one
 * registered listener. bindData swaps in the list, getView inflates or reuses a row, and bindView
 * fills the title and info text and sets both click handlers.
 */
package com.welvozo.app.article.postarticle;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvozo.app.base.base.RowListAdapter;
import com.welvozo.app.common.R;
import com.welvozo.app.utils.AllUtils;

import java.util.List;

/**
 * Rows of posted articles: title, time and views, with edit (action 0) and delete (action 1).
 */
public class PostArticleAdapter extends RowListAdapter<PostArticleListBean> {

    /**
     * Callback for the row buttons; position is the adapter position the row was last bound with.
     */
    public interface OnClickListen {
        void onClick(int position, int action);
    }

    /**
     * Null until setOnclick; taps before then are dropped. It is read at tap time, so a listener
     * set after binding still works.
     */
    private OnClickListen mListen;

    public PostArticleAdapter(Context context) {
        // A null list makes getCount return 0 until bindData supplies one.
        super(context, R.layout.item_post_article, null);
    }

    public void bindData(List<PostArticleListBean> list) {
        // setList only stores the reference and does not notify the view, so the caller refreshes
        // the list itself.
        setList(list);
    }

    public void setOnclick(OnClickListen listen) {
        mListen = listen;
    }

    @Override
    protected void bindView(View convertView, int position, PostArticleListBean bean) {
        ((TextView) convertView.findViewById(R.id.post_article_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.post_article_info)).setText(
                context.getString(R.string.post_article_info, AllUtils.getTimeFormatText(bean.getW_time()), bean.getLook_num()));
        // Handlers are set again on every bind because convertView is recycled; each lambda
        // captures this bind's position, so a reused row reports its current item.
        convertView.findViewById(R.id.post_article_edit).setOnClickListener(v -> {
            if (mListen != null) mListen.onClick(position, 0);
        });
        convertView.findViewById(R.id.post_article_del).setOnClickListener(v -> {
            if (mListen != null) mListen.onClick(position, 1);
        });
    }
}
