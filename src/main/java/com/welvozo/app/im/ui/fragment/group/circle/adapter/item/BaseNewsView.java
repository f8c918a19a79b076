/*
 * Shared base for the article row views: it inflates a subclass layout, finds the fields common to
 * every layout, and on each bind fills title, time, view count, author and the operations button
 * before handing over to the subclass. Construction runs onInflateView, then the common lookups,
 * then onFindViewById. Binding runs the common setup, then onSetUpView. The button reports clicks
 * through the listener given to setUpView, with the position of the latest bind.
 */
package com.welvozo.app.im.ui.fragment.group.circle.adapter.item;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.AppApplication;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.pojo.GroupArticleBean;
import com.welvozo.app.im.ui.fragment.group.circle.adapter.GroupCircleAdapter;
import com.welvozo.app.im.utils.SpanString;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.utils.TimeUtil;
import com.welvozo.app.xsyimlibray.R;

import java.math.BigDecimal;

public abstract class BaseNewsView extends LinearLayout {
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mPosition;
    protected TextView mTime;
    protected TextView mTitle;
    protected TextView mAuthor;
    protected TextView mLookNum;
    protected ImageView mMoreOperate;
    protected ImGroup mGroup;

    public BaseNewsView(Context context) {
        super(context);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        // initView runs inside the superclass constructor, before a subclass's own field
        // initializers, so subclass view fields must be assigned in onFindViewById and must not
        // carry initializers, which would overwrite them afterwards.
        initView();
    }

    private GroupCircleAdapter.NewsItemClickListener mNewsItemClickListener;
    protected GroupArticleBean mNewsData;

    public void setUpView(ImGroup group,GroupArticleBean newsData, int position, GroupCircleAdapter.NewsItemClickListener listener) {
        mNewsData = newsData;
        mPosition = position;
        mNewsItemClickListener = listener;
        mGroup = group;
        setUpBaseView();
        onSetUpView();
    }

    private void initView() {
        onInflateView();
        findBaseView();
        onFindViewById();
    }

    /**
     * 查找公用View
     */
    private void findBaseView() {
        // Each subclass layout is expected to contain these ids, because these lookups run for
        // every row type.
        mAuthor = $(R.id.author);
        mLookNum = $(R.id.look_num);
        mTime = $(R.id.news_item_time);
        mTitle = $(R.id.news_item_title);
        mMoreOperate = $(R.id.more_operate);
    }

    /**
     * True when the signed-in account is the group owner or wrote this article; no account or no
     * article gives false.
     */
    private boolean isGroupOwnerOrAuth() {
        Account account = AppApplication.getInstance().getAccount();
        if(mNewsData==null || account==null){
            return false;
        }
        String myAccouunt = account.innerAccount;
        if(mGroup!=null && !TextUtils.isEmpty(myAccouunt) && myAccouunt.equals(mGroup.groupOwner)){
            return true;
        }
        String user_id = mNewsData.getUser_id();
        if(TextUtils.isEmpty(user_id) || TextUtils.isEmpty(myAccouunt))
            return false;
        if(user_id.equals(myAccouunt)){
            return true;
        }
        return false;
    }
    /**
     * 设置公用View
     */
    private void setUpBaseView() {
        if (mNewsData!=null){
            String title = mNewsData.getTitle();
            String append = "";
            // When the article is pinned, the pinned label is appended and the range passed covers
            // only that label: a five-character title with a two-character label gives 5 to 7,
            // drawn at half the title text size in red.
            if (mNewsData.getIs_top() == 1){
                append = getContext().getString(R.string.g_circle_set_top);
            }
            SpannableString sp = SpanString.getSpannableString(title + append, title.length(), title.length() + append.length(), (int) mTitle.getTextSize() / 2, R.color.red_FC4343);
            mTitle.setText(sp);
            // Going through BigDecimal.toPlainString turns the time value into a plain digit
            // string, without exponent notation, before it is formatted.
            mTime.setText(TimeUtil.getTimeFormatText(new BigDecimal(mNewsData.getW_time()).toPlainString()));
            mLookNum.setText(mNewsData.getLook_num() + "人");
            mAuthor.setText(mNewsData.getAuthor());

            if(isGroupOwnerOrAuth()){
                mMoreOperate.setVisibility(VISIBLE);
            }else {
                mMoreOperate.setVisibility(GONE);
            }
            // The lambda reads mPosition and mNewsItemClickListener at click time, so a recycled
            // row reports its current bind.
            mMoreOperate.setOnClickListener(v -> {
                if (mNewsItemClickListener != null) {
                    mNewsItemClickListener.onApproveClick(v, mPosition);
                }
            });
        }
    }

    /**
     * 渲染ItemView布局 以及findViewById
     */
    protected abstract void onInflateView();
    protected abstract void onFindViewById();
    /**
     * 设置数据
     */
    protected abstract void onSetUpView();
    public <T extends View> T $(int resId) {
        return (T) super.findViewById(resId);
    }
}
