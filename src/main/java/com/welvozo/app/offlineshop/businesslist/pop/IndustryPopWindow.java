/*
 * Shows a full-screen, dimmed popup holding one list of categories and reports the tapped category
 * to a listener. bindData replaces the list only when the new one is non-empty. A tap first
 * reports category_id and name, then marks the tapped row as chosen and redraws. A tap reaching
 * the root view dismisses the popup, and showPopupWindow toggles between showing it below an
 * anchor and dismissing it.
 */
package com.welvozo.app.offlineshop.businesslist.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvozo.app.mall.adapter.OffShopListPOPAdapter;
import com.welvozo.app.offlineshop.bean.IndustryBean;
import com.welvozo.app.shop.R;

import java.util.List;

public class IndustryPopWindow extends MyPopupWindow{
    private View conentView;
    ListView listView;
    private OffShopListPOPAdapter mPOPAdapter;
    /**
     * Null until bindData receives a non-empty list; the tap handler reads rows from it.
     */
    private List<IndustryBean>  list;
    private IOnItemSelectListener mItemSelectListener;
    /**
     * Null or empty input is ignored, so the previous rows stay on screen.
     */
    public void bindData( List<IndustryBean>  newList) {
        if (newList != null && newList.size() >= 1) {
            list = newList;
            mPOPAdapter.bindData(list);
            mPOPAdapter.notifyDataSetChanged();
        }
    }
    public IndustryPopWindow(Context context ) {
        conentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.shoplist_pop, null);
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.POPAnimationPreview);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#66000000"));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // With focus and outside touches enabled, a touch outside the window dismisses it.
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        listView = (ListView) conentView.findViewById(R.id.listview);
        mPOPAdapter = new OffShopListPOPAdapter(context);
        listView.setAdapter(mPOPAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // The listener is called before the chose flags change, so it still sees the
               // previous selection on the beans.
               mItemSelectListener.choose(list.get(position).getCategory_id()+"",list.get(position).getCategory_name());
                // Resets every row and sets only the tapped one to 1, leaving exactly one row
                // chosen.
                for (int i = 0; i <list.size() ; i++) {
                    list.get(i).setChose(0);
                    if (position==i){
                        list.get(i).setChose(1);
                    }
                }
                mPOPAdapter.notifyDataSetChanged();

            }
        });
        // The root fills the screen, so taps that reach it rather than a list row close the popup.
        conentView.setOnClickListener(v -> dismiss());
    }

    public void setItemListener(
            IOnItemSelectListener mItemSelectListener) {
        this.mItemSelectListener = mItemSelectListener;
    }

    /**
     * Toggles visibility; below API 24 it drops down from the anchor, otherwise it sits at x 0
     * directly under the anchor's bottom edge on screen.
     */
    public void showPopupWindow(View mfilterLay) {
        if (!isShowing()) {
            // 以下拉方式显示popupwindow
            if (Build.VERSION.SDK_INT < 24) {
                this.showAsDropDown(mfilterLay);
                return;
            } else {
                int[] a = new int[2];
                mfilterLay.getLocationOnScreen(a);
                this.showAtLocation(mfilterLay, Gravity.NO_GRAVITY, 0, a[1] + mfilterLay.getHeight());
                this.update();
            }
        } else {
            this.dismiss();
        }
    }

    public  interface  IOnItemSelectListener{
         void choose(String category_id,String category_name);
    }
}
