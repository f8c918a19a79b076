/*
 * Adds space above each row of a RecyclerView, taking the height from the topSpace field of the
 * ViewDataItem at the same position in the list given to the constructor.
 */
package com.welvozo.app.base.fragment.mall.adapter.manager;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.welvozo.app.base.fragment.mall.adapter.base.ViewDataItem;

import java.util.List;

public class ViewItemDivider extends RecyclerView.ItemDecoration {

  private final String TAG = "ViewItemDivider";

  private List<ViewDataItem> mDatas;

  public ViewItemDivider(List<ViewDataItem> datas) {
    mDatas = datas;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    int position = parent.getChildLayoutPosition(view);

    // 只设置顶部间距, 超出数据范围的位置间距为 0
    outRect.top = getItemTop(position);
    Log.d(TAG, "position=" + position);
  }

  /**
   * A null list or a position past the end gives 0: with three items and position 5, 3 > 5 fails
   * and 0 is returned.
   */
  private int getItemTop(int position) {
    if (mDatas != null && mDatas.size() > position) {
      return mDatas.get(position).topSpace;
    }
    return 0;
  }
}
