package com.welvozo.app.article.postarticle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.common.R;
import com.welvozo.app.utils.AllUtils;

import java.util.List;

/**
 * Rows of posted articles: title, time and views, with edit (action 0) and delete (action 1).
 */
public class PostArticleAdapter extends BaseAdapter {

    public interface OnClickListen {
        void onClick(int position, int action);
    }

    private Context mContext;
    private List<PostArticleListBean> mList;
    private OnClickListen mListen;

    public PostArticleAdapter(Context context) {
        mContext = context;
    }

    public void bindData(List<PostArticleListBean> list) {
        mList = list;
    }

    public void setOnclick(OnClickListen listen) {
        mListen = listen;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_post_article, parent, false);
        }
        PostArticleListBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.post_article_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.post_article_info)).setText(
                mContext.getString(R.string.post_article_info, AllUtils.getTimeFormatText(bean.getW_time()), bean.getLook_num()));
        convertView.findViewById(R.id.post_article_edit).setOnClickListener(v -> {
            if (mListen != null) mListen.onClick(position, 0);
        });
        convertView.findViewById(R.id.post_article_del).setOnClickListener(v -> {
            if (mListen != null) mListen.onClick(position, 1);
        });
        return convertView;
    }
}
