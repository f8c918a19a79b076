/*
 * Top menu for the product detail screen, shown as a drop-down popup. It inflates four rows and
 * reports a tap on each as index 0 to 3 through the listener given to setItemListener.
 * showPopupWindow toggles the popup, opening it below and to the left of the anchor or dismissing
 * it if already shown.
 */
package com.welvozo.app.mall;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.welvozo.app.shop.R;
import com.welvozo.app.utils.AllUtils;

/**
 * 商品详情顶部菜单PopupWindow
 */
public class MenuPopWindow extends PopupWindow {

    private View conentView;
    LinearLayout productGohome, gouwuche, productQrCode, productShare;

    private Context context;

    public MenuPopWindow(Context context) {

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.commditydetails_top_pop, null);
        this.setContentView(conentView);
        // Fixed width of 120 dp converted to pixels; the height wraps the rows.
        this.setWidth(AllUtils.dip2px(context, 120));
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a touch outside, or the back key, dismiss the
        // popup.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // A fully transparent background lets the layout's own drawables show; PopupWindow needs a
        // background to dismiss on outside touch on older Android versions.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.AnimationPreview);

        productGohome = (LinearLayout) conentView.findViewById(R.id.product_gohome);
        gouwuche = (LinearLayout) conentView.findViewById(R.id.gouwuche);
        productQrCode = (LinearLayout) conentView.findViewById(R.id.product_qr_code);
        productShare = (LinearLayout) conentView.findViewById(R.id.product_share);

        productGohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicks call the listener without a null check, so setItemListener must be
                // called before the popup can be tapped.
                mItemSelectListener.choose(0);
            }
        });
        gouwuche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemSelectListener.choose(1);
            }
        });
        productQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemSelectListener.choose(2);
            }
        });
        productShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemSelectListener.choose(3);
            }
        });
    }

    public interface IOnItemSelectListener{
        void choose(int id);
    }

    private IOnItemSelectListener mItemSelectListener;

    public void setItemListener(IOnItemSelectListener itemSelectListener){
        mItemSelectListener = itemSelectListener;
    }

    public void showPopupWindow(View view) {
        if (!this.isShowing()) {
            // Offsets the popup 80 dp to the left of the anchor and 20 raw pixels upward.
            this.showAsDropDown(view, -AllUtils.dip2px(context, 80), -20);
        } else {
            this.dismiss();
        }
    }
}
