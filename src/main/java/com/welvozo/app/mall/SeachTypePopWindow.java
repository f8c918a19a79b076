/*
 * Builds a small drop-down popup with two choices and reports a tap as index 0 or 1 to a listener
 * set by the caller. The constructor inflates the layout, sizes it to 60dp wide and its content
 * height, and makes it focusable and dismissable by an outside touch. It then attaches the click
 * handlers. showPopupWindow toggles the popup under an anchor view.
 */
package com.welvozo.app.mall;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.welvozo.app.shop.R;
import com.welvozo.app.utils.AllUtils;

/**
 * 搜索产品或商家类型的选择弹出框
 */
public class SeachTypePopWindow extends PopupWindow {

    private Context context;
    private View conentView;



    private IOnItemSelectListener mItemSelectListener;

    LinearLayout productGohome;
    LinearLayout gouwuche;
    public SeachTypePopWindow(final Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.seach_type_pop, null);
        setContentView(conentView);
        setWidth(AllUtils.dip2px(context, 60));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(0000000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.AnimationPreview);

        productGohome = (LinearLayout) conentView.findViewById(R.id.product_gohome);
        gouwuche = (LinearLayout) conentView.findViewById(R.id.gouwuche);
        productGohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping an option before setItemListener has been called would dereference a
                // null listener, so callers set it before the popup can be shown.
                mItemSelectListener.choose(0);
            }
        });
        gouwuche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemSelectListener.choose(1);
            }
        });
    }

    public void setItemListener(IOnItemSelectListener itemSelectListener) {
        this.mItemSelectListener = itemSelectListener;
    }


    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // Shown 10dp to the left of the anchor's left edge; a second call while visible closes
            // it instead.
            showAsDropDown(parent, -AllUtils.dip2px(context, 10), 0);
        } else {
            this.dismiss();
        }
    }


    //搜索类型选择回调
    public interface IOnItemSelectListener {
        /**
         * where is 0 for the product_gohome option and 1 for the gouwuche option.
         */
        void choose(int where);
    }

}
