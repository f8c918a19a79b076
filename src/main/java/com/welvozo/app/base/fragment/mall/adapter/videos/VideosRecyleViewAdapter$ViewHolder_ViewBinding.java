/*
 * Fills the three view fields of a VideosRecyleViewAdapter.ViewHolder with the child views of its
 * item layout, looked up by id in source and checked against the expected class, and clears them
 * again in unbind. The lookup fails at construction if a required view is missing or has another
 * type.
 */
package com.welvozo.app.base.fragment.mall.adapter.videos;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.shop.R;

public class VideosRecyleViewAdapter$ViewHolder_ViewBinding<T extends VideosRecyleViewAdapter.ViewHolder>
    implements Unbinder {

  protected T target;

  public VideosRecyleViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mVideoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'mVideoImg'",
        RoundImageView.class);
    target.mPlayBtn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'mPlayBtn'",
        RelativeLayout.class);
    target.mVideoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'mVideoName'",
        TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoImg = null;
    target.mPlayBtn = null;
    target.mVideoName = null;

    this.target = null;
  }
}
