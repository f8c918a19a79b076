/*
 * Lists articles in a ListView. Each row shows the article's image, formatted update time, read
 * count and title. getView inflates article_item once for each recycled row view and keeps its
 * ViewHolder in the view's tag. Tapping a row starts the Web activity with a title and a detail
 * URL built from HttpMethods.BASE_SITE, the article id and a device value. The device value is the
 * current account's access token when one exists, and "app" otherwise.
 */
package com.welvozo.app.base.fragment.mall.adapter.article;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.AppApplication;
import com.welvozo.app.base.fragment.mall.adapter.bean.FdArticleBean;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.my.Web;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.TimeUtil;

import java.util.List;

public class ArticleListAdapter extends BaseAdapter {

    private Context mContext;
    private List<FdArticleBean.ArticleBean> mDatas;
    /**
     * This field is shared by every row's click handler and is reassigned on each tap.
     */
    private String device = "app";

    /**
     * The list is kept by reference and must not be null, because getCount and getView read it
     * directly.
     */
    public ArticleListAdapter(Context context, List<FdArticleBean.ArticleBean> articleListBeanList) {
        mContext = context;
        mDatas = articleListBeanList;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row view is inflated only when the ListView has none to recycle. A recycled view
        // already carries its holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.article_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FdArticleBean.ArticleBean bean = mDatas.get(position);
        String smeta;
        // A null image is turned into an empty string, so GlideUtil.showImg never receives null.
        if (bean.getImage() != null){
            smeta = bean.getImage();
        }else {
            smeta = "";
        }
        if (bean != null) {
            if (smeta != null) {
                GlideUtil.showImg(mContext, smeta, holder.mImage);
            }
            // The stored time is multiplied by 1000 before formatting.
            holder.mPublishTime.setText(TimeUtil.getYYYYMMdd(bean.getU_time() * 1000));
            // The read count is shown with a string resource appended to it.
            holder.mReadCount.setText(bean.getLook_num() + mContext.getString(R.string.shop_string_0));
            holder.mTitle.setText(bean.getTitle());
        }
      holder.rtlayout_article.setOnClickListener(v -> {
          Account account = AppApplication.getInstance().getAccount();
          // With a logged-in account that has a token, the token replaces "app" as the device
          // value for this tap only.
          device = "app";
          if (account!=null && !TextUtils.isEmpty(account.getAccessToken())){
              device = account.getAccessToken();
          }
          Intent intent = new Intent(mContext,Web.class);
          // NEW_TASK lets startActivity succeed even when mContext is not an Activity context.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.putExtra("title",mContext.getString(R.string.shop_string_1));
          // For article id 42 with no logged-in account, the URL is BASE_SITE followed by
          // /wap/#/crowdfund/article/detail/42?device=app.
          intent.putExtra("url", HttpMethods.BASE_SITE +"/wap/#/crowdfund/article/detail/"+bean.getArticle_id()+"?device="+device);
          mContext.startActivity(intent);
        });
        return convertView;
    }

    static
    class ViewHolder {
        RoundImageView mImage;//image
        TextView mTitle; //title
        TextView mPublishTime; //time
        TextView mReadCount; //read count
        RelativeLayout rtlayout_article;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
