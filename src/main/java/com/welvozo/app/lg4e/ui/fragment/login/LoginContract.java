/*
 * Defines the contract between the login screen and its presenter. View lists what the screen can
 * show or do, and Presenter lists the login, verification and account actions. The two callback
 * interfaces deliver configuration asynchronously to the listener passed to getGeetestConf or
 * getShopConf.
 */
package com.welvozo.app.lg4e.ui.fragment.login;

import android.os.Parcelable;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.pojo.ShopConfBean;

import org.json.JSONObject;

/**
 *
 * 登陆IView及IPresenter设计
 *
 */

public class LoginContract {
    
    public interface View extends BaseFragmentView<Presenter> {

        void showToast(String msg);
        void showToast(int resId);
        void showErrorToast();
        void showProgress();
        void dismissProgress();
        void thirdLogin(Account qqAccount);
        void showAccounts();
        void bind(Parcelable qq);
        /**
         * Takes the account with its area code, separate flags for whether SMS, email or captcha
         * steps are required, and the challenge, gt and target strings.
         */
        void showVerifyDialog(String areaCode, String account, boolean needSms, boolean needEmail, boolean needCaptcha,
                              String challenge, String gt, String target);
        void lgSuccess();

        void lgFail(String msg);
        void lgReSetPwd();

    }
    
    public interface Presenter extends BasePresenter {
        /**
         * 登录操作
         */
        void login(String username, String password, String areaCode, String challenge, String gt);

        void getWeiXinInfo(String weixinCode);

        void getQQInfo(JSONObject qqInfo);
        
        void verifyLogin(String area_code, String account, String target, String verify_code, String remember);

        void getVerifySms(String sid);

        void getVerifyEmail(String sid);
        
        void delAccount(Account account);
        
        void getAllAccount();
        
        /**
         * One overload takes a stored Account; the overload below takes no argument.
         */
        void autoLogin(Account account);
        
        void autoLogin();

        /**
         * The result arrives through the listener's callback rather than as a return value, so
         * callers must not expect it to be ready when this returns.
         */
        void getGeetestConf(OnGetGeetestConf listener);

        void getShopConf(OnGetShopConf listener);
    }
    
    public interface OnGetShopConf{
        void onGetShopConf(ShopConfBean body);
    }
    public interface OnGetGeetestConf{
        void onGeetestConf(JSONObject jsonObject);
    }
    

}
