/*
 * Full-screen popup that shows a list of strings in a four-column grid and reports which cell was
 * tapped. The constructor inflates the layout, sets a translucent black background, and wires the
 * adapter's click to the listener followed by dismiss. bindData fills the adapter, setItemListener
 * must be called before any cell is tapped, and showPopupWindow toggles the window open or closed.
 */
package com.welvozo.app.mall.pop;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.welvozo.app.base.fragment.mall.adapter.ThematicCategotyMoreAdapter;
import com.welvozo.app.offlineshop.businesslist.pop.MyPopupWindow;
import com.welvozo.app.shop.R;

import java.util.List;

public class ThematicPopWindow extends MyPopupWindow {
    private View conentView;
    private RecyclerView listView;
    private List<String> list;
    private ThematicCategotyMoreAdapter mAdapter;
    private IOnItemSelectListener mItemSelectListener;

    /**
     * Null or empty lists are ignored, so the grid keeps whatever it showed before.
     */
    public void bindData(List<String> list) {
        if (list != null && list.size() >= 1) {
            this.list = list;
            mAdapter.bind(this.list);
            mAdapter.notifyDataSetChanged();
        }
    }


    @SuppressLint("WrongConstant")
    public ThematicPopWindow(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.thematiac_list_pop, null);
        setContentView(conentView);
        setWidth(WindowManager.LayoutParams.FILL_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.POPAnimationPreview);  //设置动画
        ColorDrawable cd = new ColorDrawable(Color.parseColor("#66000000"));
        setBackgroundDrawable(cd);
        setFocusable(true);
        //设置点击外部消失

        setOutsideTouchable(true);
        setTouchable(true);

        // The grid view lives inside the inflated layout, so it can only be looked up after
        // inflation.
        listView = (RecyclerView) conentView.findViewById(R.id.listview);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        listView.setLayoutManager(layoutManager);
        listView.setNestedScrollingEnabled(true);
        mAdapter = new ThematicCategotyMoreAdapter(context);
        listView.setAdapter(mAdapter);

        mAdapter.setOnClick(new ThematicCategotyMoreAdapter.OnClick() {
            @Override
            public void Click(int position) {
                // The listener is called without a null check, so setItemListener must run before
                // the user can tap a cell.
                mItemSelectListener.choose(position);
                dismiss();
            }
        });


        // A tap on the root view, outside any grid cell, closes the window.
        conentView.setOnClickListener(v -> {
            dismiss();
        });
    }

    public void setItemListener(IOnItemSelectListener listener) {
        this.mItemSelectListener = listener;
    }

    public interface IOnItemSelectListener {
        public void choose(int postion);
    }

    /**
     * Toggles the popup: when it is showing, the call dismisses it; otherwise it opens it below
     * the parent view.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // Below API 24 the plain drop-down is used; from API 24 upward the window is placed at
            // the parent's bottom edge in screen coordinates, with x at 0.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                showAsDropDown(parent);
            } else {
                int[] location = new int[2];
                parent.getLocationOnScreen(location);
                showAtLocation(parent, Gravity.NO_GRAVITY, 0, location[1] + parent.getHeight());
                update();
            }
        } else {
            this.dismiss();

        }
    }

}
