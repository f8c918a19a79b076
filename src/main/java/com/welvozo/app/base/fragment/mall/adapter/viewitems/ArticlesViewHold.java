/*
 * Renders an article section as a NoScrollListView of articles with an optional advert header
 * above it. bind copies the bean's articles into mDatas, creates the ArticleListAdapter on the
 * first real bind and only refreshes it afterwards, so one adapter and one list live as long as
 * the holder. The header is built once, the first time a bind carries an advert. Later adverts are
 * ignored. Tapping the close icon removes the header, and later binds do not add it back because
 * headView stays set.
 */
package com.welvozo.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.base.fragment.mall.adapter.article.ArticleListAdapter;
import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.welvozo.app.base.fragment.mall.adapter.bean.FdArticleBean;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollListView;
import com.welvozo.app.utils.AdClickUtil;
import com.welvozo.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class ArticlesViewHold extends BaseViewHolder<FdArticleBean> {

  private NoScrollListView articlsList;

  private ArticleListAdapter mAdapter;

  private final static String TAG = "LikeProductsViewHold";

  /**
   * Handed to the adapter once, so bind refills this same list in place instead of replacing it.
   */
  private List<FdArticleBean.ArticleBean> mDatas = new ArrayList<>();

  private View headView;

  private String link;

  public static ArticlesViewHold createInstance(Context context, ViewGroup parent, int position) {

    View itemView = LayoutInflater.from(context)
        .inflate(R.layout.articles_view_item, parent, false);

    return new ArticlesViewHold(itemView);
  }

  public ArticlesViewHold(View itemView) {
    super(itemView);

    articlsList = (NoScrollListView) itemView.findViewById(R.id.article_lists);
  }

  @Override public void bind(Context context, FdArticleBean bean) {

    Log.d(TAG, "bind()" + bean);
    // A null bean or an empty article list returns early and leaves the previous bind's rows and
    // header on screen.
    if (bean == null || bean.getArticleBeanList().size() == 0) {
      return;
    }
    Log.d(TAG, "to bind()" + bean.getArticleBeanList().size());

    mDatas.clear();
    mDatas.addAll(bean.getArticleBeanList());

    if (mAdapter == null) {

      mAdapter = new ArticleListAdapter(context, mDatas);
      articlsList.setAdapter(mAdapter);
    }

    // Needed on rebinds, where the adapter already exists and only the contents of mDatas changed.
    mAdapter.notifyDataSetChanged();

    final AdvertEntity adver = bean.getAdvBean();

    // headView is null only until the first advert arrives, so this block runs at most once per
    // holder.
    if (headView == null && adver != null) {
      // Inflated with a null parent because the ListView attaches it as a header, so the root's
      // layout_ attributes in fd_article_head are not applied.
      headView = LayoutInflater.from(context).inflate(R.layout.fd_article_head, null);

      ImageView adver_image = (ImageView) headView.findViewById(R.id.article_adv);

      TextView adver_title = (TextView) headView.findViewById(R.id.adv_title);

      ImageView del_adv = (ImageView) headView.findViewById(R.id.close_adv);

      String title = adver.getName();

      // link is filled from the first advert met while it is still empty and is not overwritten
      // afterwards.
      if (TextUtils.isEmpty(link)) {
        link = adver.getUrl();
      }
      adverJumpType(context, adver_image, adver);

      adver_title.setText(title);

      del_adv.setOnClickListener(v -> articlsList.removeHeaderView(headView));

      articlsList.addHeaderView(headView);
    }
  }

  /**
   * Loads the advert image and makes a tap on it pass the advert to AdClickUtil.adclick. The only
   * caller already requires a non-null advert, so the null check is a second guard.
   */
  private void adverJumpType(Context context, ImageView advertImg, AdvertEntity mAdvertBean) {
    if (mAdvertBean == null) {
      return;
    }

    GlideUtil.showImg(context, mAdvertBean.getImage(), advertImg);

    advertImg.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        AdClickUtil.adclick(context, mAdvertBean);
      }
    });
  }
}
