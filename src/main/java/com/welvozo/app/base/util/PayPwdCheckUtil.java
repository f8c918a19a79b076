/*
 * Asks CommonDataRepository for the current user info to learn whether a payment password is set,
 * with a wait dialog covering the request. The progress dialog is shown before the fetch and
 * dismissed first thing in the callback, whether the fetch succeeded or not. An empty pay password
 * reports false and, when showAlert is true, offers a dialog leading to the payment password
 * screen; a non-empty one reports true.
 */
package com.welvozo.app.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.common.R;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.model.CommonDataRepository;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.ui.view.MyProgressDialog;

import io.reactivex.functions.Consumer;

/**
 * 钱包等支付密码检查
 */
public class PayPwdCheckUtil {
    private Context mContext;
    private MyProgressDialog mProgressDialog;

    public PayPwdCheckUtil(Context context){
        mContext = context;
        mProgressDialog = new MyProgressDialog(mContext
                , mContext.getResources().getString(R.string.hold_on));
    }

    public interface SetPayPwdListner {
        /**
         * 访问结束
         * @param hasSet 是否设置了密码
         */
        void hasSetPayPwd(boolean hasSet);
    }

    /**
     * 检查支付密码
     * @param listner 回调监听
     * @param showAlert 如果未设置支付密码,是否弹窗
     */
    public void checkPayPwd(SetPayPwdListner listner, boolean showAlert){
        getUserInfo(listner, showAlert);
    }
    private void getUserInfo(SetPayPwdListner listner, boolean showAlert) {
        // On failure the listener is not called at all; the user sees only a toast, and only when
        // the result carries non-empty info text.
        Consumer<Result> consumer = r -> {
            mProgressDialog.dismiss();
            if (r != null && r.isSuccess()) {
                // TextUtils.isEmpty treats null and an empty string alike, so either one counts as
                // no password set.
                if (TextUtils.isEmpty(((UserInfo) r.getData()).getPay_password())){
                    listner.hasSetPayPwd(false);
                    if (showAlert)
                        showSetPwdAlert();
                }else {
                    listner.hasSetPayPwd(true);
                }
            }else {
                if (r != null && !TextUtils.isEmpty(r.getInfo()))
                    Toast.makeText(mContext, r.getInfo(), Toast.LENGTH_SHORT).show();
            }
        };
        mProgressDialog.show();
        CommonDataRepository.getInstance().getUserInfo(null, null, consumer);
    }

    private void showSetPwdAlert(){
        MyAlertDialog dialog = new MyAlertDialog(mContext, mContext.getString(R.string.no_pay_pwd_alert));
        dialog.setYesText(mContext.getString(R.string.set_pay_pwd));
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                // 跳转到支付密码界面
                ActivityRouter.startActivity(mContext, "com.welvozo.app.my.PaymentPassword");
                dialog.dismiss();
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
