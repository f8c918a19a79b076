/*
 * Shows a bottom-anchored refund dialog built from an AuditingOnLineBean: the product name and
 * total price, a list of wallet refund entries supplied through TuiWalletAdapter, and the
 * third-party payment amount, name and remaining refundable amount. The user types an amount, and
 * on confirm the trimmed text goes to the OkClick callback. The callback may be set at any point
 * before the confirm button is pressed.
 */
package com.welvozo.app.merchants;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvozo.app.common.R;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.merchants.adapter.TuiWalletAdapter;
import com.welvozo.app.merchants.beans.AuditingOnLineBean;
import com.welvozo.app.ui.view.NoScrollListView;

/**
 * 退款
 */

public class AuditingDialog {
    private final String TAG = "ShareDialog";
    private Context mContext;
    private Dialog mDialog;
    AuditingOnLineBean auditing;
    private OkClick mOkClick;
    TextView productName;
    TextView productPrice;
    NoScrollListView walletDetailList;
    TextView sanfangPay;
    TextView sanfangPayName;
    TextView shenyu;
    EditText tuiNum;
    Button cancle;
    Button queren;


    /**
     * Receives the trimmed, non-empty text exactly as typed; nothing here parses it as a number,
     * so the receiver must check its format and range.
     */
    public interface OkClick {
        void OnClick(String num);
    }

    /**
     * show() dereferences auditing and auditing.getSanfang() without null checks, so both must be
     * non-null by the time show() runs.
     */
    public AuditingDialog(Context context, AuditingOnLineBean
            auditing) {

        mContext = context;
        this.auditing = auditing;
    }


    /**
     * mOkClick is read only when confirm is tapped, so it can be set before or after show(); if it
     * is null, valid input just closes the dialog.
     */
    public void setOkClick(OkClick okClick) {
        mOkClick = okClick;
    }

    /**
     * Each call inflates a new view and builds a new Dialog, then rebinds every view field, so the
     * fields always point at the most recently shown dialog.
     */
    public void show() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_auditing, null);

        productName = ((TextView) view.findViewById(R.id.product_name));
        productPrice = ((TextView) view.findViewById(R.id.product_price));
        walletDetailList = ((NoScrollListView) view.findViewById(R.id.wallet_detail_list));
        sanfangPay = (TextView) view.findViewById(R.id.sanfang_pay);
        sanfangPayName = (TextView) view.findViewById(R.id.sanfang_pay_name);
        shenyu = (TextView) view.findViewById(R.id.shenyu);
        tuiNum = (EditText) view.findViewById(R.id.tui_num);
        cancle = (Button) view.findViewById(R.id.cancle);
        queren = (Button) view.findViewById(R.id.queren);

        Dialog dialog = new Dialog(mContext);
        // Window features must be requested before content is set, so this call has to come before
        // setContentView below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        productName.setText(auditing.getProduct_name());
        productPrice.setText(auditing.getSell_price_total());
        walletDetailList.setAdapter(new TuiWalletAdapter(mContext, auditing.getRefund_fee_arr()));
        sanfangPay.setText("¥" + auditing.getSanfang().getNumberl());
        sanfangPayName.setText(auditing.getSanfang().getName());
        shenyu.setText("剩余三方可退金额：" + auditing.getSanfang().getNumber());

        tuiNum = (EditText) view.findViewById(R.id.tui_num);
        cancle.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // Empty or whitespace-only input only shows a toast. Valid input dismisses the dialog
        // before the callback runs, so the callback fires at most once per dialog.
        queren.setOnClickListener(v -> {
            // Drops taps that arrive after the dialog has already been dismissed, such as a quick
            // second tap.
            if (!dialog.isShowing()) {
                return;
            }
            String s = tuiNum.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                ToastUtil.showToast("请输入金额");
                return;
            }
            dialog.dismiss();
            if (mOkClick != null) {
                mOkClick.OnClick(s);
            }
        });


        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // Clearing the default decor padding and background lets the content span the full screen
        // width; the gravity and animation set below then anchor it to the bottom edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.dialogAnim;
        window.setAttributes(lp);
        dialog.show();
        mDialog = dialog;

    }
}
