/*
 * Checks the user's approval state and, unless it is approved, shows a dialog suited to that
 * state. The state is cached in approveState: once a fetch returns 1, later checks answer the
 * listener at once without a request, while any other value is fetched again from
 * CommonDataRepository on each call. Results arrive through an RxJava Consumer, and a null or
 * failed result is dropped with no callback or dialog.
 */
package com.welvozo.app.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.common.R;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.model.CommonDataRepository;
import com.welvozo.app.my.view.MyAlertDialog;

import io.reactivex.functions.Consumer;

public class ApproveCheckUtil {
    private Context mContext;
    /**
     * These codes are compared against getApprove_user(): -1 none, 0 in progress, 1 approved, 2
     * rejected.
     */
    private final int APPROVE_STATE_NO = -1;
    private final int APPROVE_STATE_ING = 0;
    private final int APPROVE_STATE_OVER = 1;
    private final int APPROVE_STATE_FAIL = 2;

    private int approveState = APPROVE_STATE_NO;

    public ApproveCheckUtil(Context context){
        mContext = context;
    }

    public interface ApproveCheckListner{
        void hasApprove(int approveState);
    }

    public void checkApprove(ApproveCheckListner listner){
        if (approveState == APPROVE_STATE_OVER){
            if (listner != null) {
                listner.hasApprove(approveState);
            }
            return;
        }

        Consumer<Result> consumer = result -> {
            if (result != null && result.isSuccess()) {
                // Stored before the listener check, so the cache is updated even when no listener
                // was given.
                approveState = ((UserInfo)result.getData()).getApprove_user();
                // The listener only ever receives the approved state; any other state shows the
                // dialog instead. With a null listner neither happens, because the dialog call
                // sits inside this check.
                if (listner != null){
                    if (approveState == APPROVE_STATE_OVER){
                        listner.hasApprove(approveState);
                    }else{
                        showAuthenDialog(approveState);
                    }
                }
            }

        };
        CommonDataRepository.getInstance().getUserInfo(null, null, consumer);
    }

    /**
     * Only -1 and 2 get a yes button relabelled for verification and open the authentication
     * screen on yes; 0 only informs, and its yes just closes the dialog.
     */
    private void showAuthenDialog(int state){
        String mesaage = null;
        String btnName = null;
        switch (state){
            case APPROVE_STATE_NO:
                mesaage = mContext.getString(R.string.user_approve_suggest_no_all);
                btnName = mContext.getString(R.string.user_approve_suggest_yes);
                break;
            case APPROVE_STATE_ING:
                mesaage = mContext.getString(R.string.user_approve_suggest_ing_all);
                break;
            case APPROVE_STATE_OVER:
                break;
            case APPROVE_STATE_FAIL:
                mesaage = mContext.getString(R.string.user_approve_suggest_obj_all);
                btnName = mContext.getString(R.string.user_approve_suggest_yes);
                break;
        }
        MyAlertDialog dialog = new MyAlertDialog(mContext, mesaage);
        if (!TextUtils.isEmpty(btnName))
            dialog.setYesText(btnName);
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                if (state == APPROVE_STATE_NO || state == APPROVE_STATE_FAIL){
                    // 前往认证界面
                    ActivityRouter.startActivity(mContext, "com.welvozo.app.my.authentication.AuthenticationMVVM");
                }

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
