/*
 * Shows a list of MallBean categories in a nested vertical RecyclerView. Each bind copies the
 * incoming list into mDatas. It then sets a new LinearLayoutManager and a new
 * MallNewCategorysAdapter on the inner list, so no earlier bind's adapter or layout manager is
 * reused.
 */
package com.welvozo.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.base.fragment.mall.adapter.MallNewCategorysAdapter;
import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.welvozo.app.base.fragment.mall.model.MallBean;
import com.welvozo.app.shop.R;

import java.util.ArrayList;
import java.util.List;

public class CategorysViewHold extends BaseViewHolder<List<MallBean>> {

  private MallNewCategorysAdapter mAdapter;

  private final static String TAG = "CategorysViewHold";


  private List<MallBean> mDatas = new ArrayList<>();

  RecyclerView categoryList;
  public static CategorysViewHold createInstance(Context context, ViewGroup parent, int position) {

    View itemView = LayoutInflater.from(context)
        .inflate(R.layout.categorys_new_list, parent, false);

    return new CategorysViewHold(itemView);
  }

  public CategorysViewHold(View itemView) {
    super(itemView);


    categoryList = (RecyclerView)itemView.findViewById(R.id.category_list);
  }

  @Override public void bind(Context context, List<MallBean> categorys) {


    Log.d(TAG, "bind()"+ categorys);
    // Only null returns early and keeps the previous rows. An empty list goes through and replaces
    // the adapter with one bound to an empty mDatas.
    if(categorys == null){
      return ;
    }


    Log.d(TAG, "xxxbind()");
    // Copying into mDatas means later changes the caller makes to categorys do not reach the list
    // given to the adapter.
    mDatas.clear();
    mDatas.addAll(categorys);

    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    categoryList.setLayoutManager(layoutManager);

    // Lets the inner list pass scroll gestures on to a scrolling parent that supports nested
    // scrolling.
    categoryList.setNestedScrollingEnabled(true);

    mAdapter = new MallNewCategorysAdapter(context);
    mAdapter.bind(mDatas);
    categoryList.setAdapter(mAdapter);
  }
}
