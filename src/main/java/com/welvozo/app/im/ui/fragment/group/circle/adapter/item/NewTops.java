/*
 * Row view for articles without images: it inflates the no-picture layout and repeats the article
 * title in its subtitle text view, beside the common fields that the base class fills.
 */
package com.welvozo.app.im.ui.fragment.group.circle.adapter.item;

import android.content.Context;
import android.widget.TextView;

import com.welvozo.app.xsyimlibray.R;

/**
 *没有图片的样式
 */
public class NewTops extends BaseNewsView {

    TextView mNewsItemTopSubTitle;
    public NewTops(Context context) {
        super(context);
    }

    @Override
    protected void onInflateView() {
        mLayoutInflater.inflate(R.layout.news_item_top, this);
    }

    @Override
    protected void onFindViewById() {
        mNewsItemTopSubTitle = $(R.id.news_item_top_sub_title);
    }

    @Override
    protected void onSetUpView() {
        mNewsItemTopSubTitle.setText(mNewsData.getTitle());
    }
}
