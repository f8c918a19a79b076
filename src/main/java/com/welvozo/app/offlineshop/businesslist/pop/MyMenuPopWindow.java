/*
 * Shows a full-screen, dimmed sort menu built from SorterBean rows. bindMenu supplies the rows. A
 * tap marks the tapped row as the only chosen one, maps its position to a code and passes position
 * and code to the listener from setItemListener, which therefore has to be set before any tap. A
 * tap reaching the root view dismisses the menu, and showPopupWindow toggles between showing it
 * under an anchor and dismissing it.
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

import com.welvozo.app.offlineshop.businesslist.screenpop.ScreenBean;
import com.welvozo.app.shop.R;

import java.util.ArrayList;
import java.util.List;

public class MyMenuPopWindow extends MyPopupWindow {
    private OfflineListPOPAdapter mPOPAdapter;
    /**
     * Code from the last tap: "0", "1" or "2".
     */
    private String desc = "";
    /**
     * Starts empty so a tap before bindMenu changes no flags; bindMenu then swaps in the caller's
     * list object.
     */
    private List<ScreenBean.SorterBean> mSortList = new ArrayList<>();
    private MenuOnItemSelectListener mItemSelectListener;

    public MyMenuPopWindow(Context context) {
        View conentView = ((LayoutInflater) context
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

        this.setOutsideTouchable(true);
        this.setTouchable(true);
        ListView listView = (ListView) conentView.findViewById(R.id.listview);
        mPOPAdapter = new OfflineListPOPAdapter(context);
        listView.setAdapter(mPOPAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row is reset to 0 and only the tapped one is set to 1.
                for (int i = 0; i < mSortList.size(); i++) {
                    mSortList.get(i).setIschoose(0);
                    if (position == i) {
                        mSortList.get(i).setIschoose(1);
                    }

                }
                // Positions 0 and 1 map to their own codes and every later position shares "2";
                // with four rows, tapping row 3 reports (3, "2").
                if (position == 0) {
                    desc = "0";
                } else if (position == 1) {
                    desc = "1";
                } else {
                    desc = "2";

                }

                // The list redraws with the new marker before the listener runs.
                mPOPAdapter.notifyDataSetChanged();
                mItemSelectListener.choose(position,desc);
            }
        });
        // The root fills the screen, so a tap that reaches it rather than a row closes the menu.
        conentView.setOnClickListener(v -> dismiss());
    }


    /**
     * Null or empty input is ignored and the previous rows are kept.
     */
    public void bindMenu(List<ScreenBean.SorterBean> list) {
        if (list != null && list.size() > 0) {
            mSortList = list;
            mPOPAdapter.bindData(mSortList);
            mPOPAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Toggles visibility; below API 24 it uses showAsDropDown, otherwise it is placed at x 0 at
     * the anchor's screen top plus its height.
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

    public void setItemListener(
            MenuOnItemSelectListener mItemSelectListener) {
        this.mItemSelectListener = mItemSelectListener;
    }

    /**
     * Gets the tapped position and its mapped code.
     */
    public interface MenuOnItemSelectListener {
        void choose( int position,String desc );
    }
}
