/*
 * Shows a list of video entries as RecyclerView rows, one fd_videos_item layout per entry, with
 * the cover image loaded through GlideUtil and the nickname as the caption. The list passed in is
 * kept by reference, so the row count follows it, and the adapter must be notified after the list
 * changes. Tapping the play button only shows a toast string.
 */
package com.welvozo.app.base.fragment.mall.adapter.videos;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.fragment.mall.adapter.bean.HotActiveVideoBean;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

public class VideosRecyleViewAdapter extends RecyclerView.Adapter<VideosRecyleViewAdapter.ViewHolder>  {


  private Context mContext;
  private List<HotActiveVideoBean.VideosBean.ListBeanXX> mProducts;

  private LayoutInflater mLayoutInflater;

  public VideosRecyleViewAdapter(Context context, List<HotActiveVideoBean.VideosBean.ListBeanXX> products) {

    mContext = context;
    mProducts = products;
    // Created once from the constructor's context and reused for every row.
    mLayoutInflater = LayoutInflater.from(mContext);
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the row itself. parent is still passed so
    // that the root's layout params from the XML are kept.
    View itemView = mLayoutInflater.inflate(R.layout.fd_videos_item, parent, false);
    return new ViewHolder(itemView);
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    HotActiveVideoBean.VideosBean.ListBeanXX videoBean = mProducts.get(position);

    GlideUtil.showImg(mContext, videoBean.getVideo_image(), holder.mVideoImg);
    holder.mVideoName.setText(videoBean.getNickname());

    // Setting a listener on each bind replaces the one from the row's previous use.
    holder.mPlayBtn.setOnClickListener(v -> {

      ToastUtil.showToast(mContext.getString(R.string.shop_string_25));
    });
  }

  @Override public int getItemCount() {
    return mProducts.size();
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    // 由 VideosRecyleViewAdapter$ViewHolder_ViewBinding 绑定
    RelativeLayout mPlayBtn;
    RoundImageView mVideoImg;
    TextView mVideoName;

    ViewHolder(View view) {
      super(view);
      // Runs the generated VideosRecyleViewAdapter$ViewHolder_ViewBinding, which assigns the
      // fields directly, so the fields must stay non-private.
      ButterKnife.bind(this, view);

    }
  }
}
