/*
 * Drives the username-and-password login screen and its alternatives: third-party sign-in buttons,
 * phone login and password recovery links, a language switcher, a debug settings button and an
 * optional slider verification step. initViews builds the presenter around a shared account list
 * and loads saved accounts. It also asks the server which login options are on and whether
 * verification is required, then shows or hides views to match. A login tap checks the agreement
 * box, the inputs and, when verification is required, the three verification values, then either
 * reuses a saved account's access token or sends the credentials. The presenter answers through
 * the contract methods, which close the progress dialog and then open the main screen, show a
 * message, open a second-step dialog or move to account binding.
 */
package com.welvozo.app.lg4e.ui.fragment.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.geetest.sdk.GT3GeetestButton;
import com.geetest.sdk.GT3GeetestListener;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.Gt3GeetestTestMsg;
import com.google.gson.Gson;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.ApiSettingActivity;
import com.welvozo.app.R;
import com.welvozo.app.RxBus;
import com.welvozo.app.base.activity.ContentActivity;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.fragment.mall.api.CommonMallApi;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.fragment.mall.model.SignSettingBean;
import com.welvozo.app.base.thirdlogin.QQLoginResultListener;
import com.welvozo.app.base.thirdlogin.WxLoginResultListener;
import com.welvozo.app.base.thirdlogin.qq.QqLogin;
import com.welvozo.app.base.thirdlogin.wx.WxLogin;
import com.welvozo.app.im.event.Notice;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.ui.fragment.bind.BindFragment;
import com.welvozo.app.lg4e.ui.fragment.findPwd.RetrievePwdFragment;
import com.welvozo.app.lg4e.ui.fragment.login.adapter.AccountAdapter;
import com.welvozo.app.lg4e.ui.fragment.phone4login.PhoneFragment;
import com.welvozo.app.lg4e.ui.fragment.register.RegisterFragment;
import com.welvozo.app.my.AgreementWeb;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.SmsGetAlertDialog;
import com.welvozo.app.utils.DisplayUtils;
import com.welvozo.app.utils.LanguageUtil;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.PreferenceManager;
import com.welvozo.app.utils.SpUtil;
import com.welvozo.app.utils.SpanString;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View half of the login contract. The presenter is injected through setPresenter, and its results
 * come back through the overridden contract methods below.
 */
public class LoginFragment extends BaseFragment<LoginContract.Presenter> implements LoginContract.View {

    private static final String TAG = "LoginFragment";
    @BindView(R.id.weichat_login_oauth)
    ImageView mWeichatLoginOauth;
    @BindView(R.id.qq_login_oauth)
    ImageView mQqLoginOauth;

    @BindView(R.id.iv_line)
    View ivLine;

    @BindView(R.id.tripartite_login)
    LinearLayout tripartite_login;
    @BindView(R.id.xieyi)
    View xieyi;

    @BindView(R.id.weichat_list_account)
    ListView mWeichatListAccount;
    @BindView(R.id.weichat_login_name)
    EditText mWeichatLoginName;

    @BindView(R.id.weichat_login_pwd)
    EditText mWeichatLoginPwd;
    @BindView(R.id.weichat_login_name_delete)
    Button mWeichatLoginNameDelete;
    @BindView(R.id.weichat_login_name_more)
    Button mWeichatLoginNameMore;
    @BindView(R.id.weichat_login)
    Button mWeichatLogin;
    @BindView(R.id.weichat_login_phone)
    TextView mWeichatLoginPhone;
    @BindView(R.id.weichat_login_find_pwd)
    TextView mWeichatLoginFindPwd;
    @BindView(R.id.register_agree)
    CheckBox mRegisterAgree;
    @BindView(R.id.login_gotoRegist)
    LinearLayout gotoRegist;

    @BindView(R.id.login_changeLang)
    TextView changeLang;

    @BindView(R.id.bt_ts)
    Button btTiaoShi;


    private Unbinder mUnbinder;
    private AccountAdapter mAccountAdapter;
    /**
     * Backing list for the saved accounts. The same instance is passed to the presenter and to the
     * adapter in initViews, and showAccounts reads its first entry after the adapter is refreshed.
     */
    private List<Account> mAccounts;
    LoginContract.Presenter mPresenter;
    /**
     * Saved account currently chosen, set by showAccounts to the first entry or by tapping a row
     * in the list. login reuses its access token only while the typed name still equals its
     * loginUser and the token is non-empty.
     */
    private Account mAccount;
    /**
     * Trimmed name text captured just before each edit, so afterTextChanged can tell whether the
     * name really changed.
     */
    private String mOldAccount;
    private MyProgressDialog mProgressDialog;
    /**
     * Kept so onDestroy can remove this same listener from the decor view's tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;
    private QqLogin mQqLogin;
    private CommonMallApi mApi = new CommonMallApi();

    @BindView(R.id.show_password)
    Button mWeichatLoginPwdEye;
    private Gson gson = new Gson();

    /**
     * Tracks whether the password field currently shows plain text; it is flipped on every
     * eye-button tap.
     */
    private boolean isCleartext = false;
    /**
     * Password text that the password watcher treats as unchanged. Typing this exact value does
     * not clear the chosen account's token, and the eye button empties the field when it holds
     * this value.
     */
    private String mFakePwd = "asdFgh";


    /**
     * Binds the annotated views to the inflated layout; the returned Unbinder is released in
     * onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    public static Intent getIntent(Context context) {
        return getEmptyIntent(context, LoginFragment.class.getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Places the cursor after the name text, which showAccounts may have filled with a saved
        // login user.
        mWeichatLoginName.setSelection(mWeichatLoginName.getText().length());
    }

    /**
     * Asks the shop configuration API which sign-in options are on and sets the QQ button, the
     * phone login link and the WeChat button separately, where 1 means shown. The third-party row
     * and its divider are hidden only when both QQ and WeChat are 0. A status other than 1, or a
     * failed request, leaves the views as the layout defined them.
     */
    private void getSignSetting() {
        TreeMap<String, Object> params = new TreeMap<>();
        mApi.getShopConfig(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) throws Exception {
                if (baseEntity.getStatus() == 1) {
                    // Re-serializes the untyped data payload and parses it back so it can be read
                    // as a SignSettingBean.
                    String json = gson.toJson(baseEntity.getData());
                    SignSettingBean signSettingBean = gson.fromJson(json, SignSettingBean.class);
                    if (signSettingBean.isQQOpen == 1) {
                        mQqLoginOauth.setVisibility(View.VISIBLE);
                    } else {
                        mQqLoginOauth.setVisibility(View.GONE);
                    }
                    if (signSettingBean.isPhoneOpen == 1) {
                        mWeichatLoginPhone.setVisibility(View.VISIBLE);
                    } else {
                        mWeichatLoginPhone.setVisibility(View.GONE);
                    }
                    if (signSettingBean.isWechatOpen == 1) {
                        mWeichatLoginOauth.setVisibility(View.VISIBLE);
                    } else {
                        mWeichatLoginOauth.setVisibility(View.GONE);
                    }
                    // Example: isQQOpen 0 with isWechatOpen 1 keeps the row visible with only the
                    // WeChat icon, while 0 and 0 hides the row and the divider. Phone link
                    // visibility is decided separately above.
                    if (signSettingBean.isQQOpen == 0 && signSettingBean.isWechatOpen == 0) {
                        tripartite_login.setVisibility(View.GONE);
                        ivLine.setVisibility(View.GONE);
                    } else {
                        tripartite_login.setVisibility(View.VISIBLE);
                        ivLine.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    protected void initViews() {
        getSignSetting();
        // The debug button follows the stored debug flag. A long press below hides it and clears
        // that flag, so it stays hidden on later visits until the flag is set again.
        if (SpUtil.isDebug()) {
            btTiaoShi.setVisibility(View.VISIBLE);
        } else {
            btTiaoShi.setVisibility(View.GONE);
        }
        btTiaoShi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到配置页面
                startActivity(new Intent(getActivity(), ApiSettingActivity.class));
            }
        });

        btTiaoShi.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                btTiaoShi.setVisibility(View.GONE);
                SpUtil.setDebug(false);
                return true;
            }
        });

        // Created before any login path can call showProgress; showProgress and dismissProgress
        // skip their calls while this is null.
        mProgressDialog = new MyProgressDialog(getActivity(), getString(R.string.login_loading));

        mAccounts = new ArrayList<>();
        // The presenter is not kept from this expression. mPresenter is assigned only in
        // setPresenter and is used on the next lines, so building the presenter has to lead to
        // setPresenter being called.
        new LoginPresenter(this, mAccounts);
        mAccountAdapter = new AccountAdapter(mAccounts, getContext(), mPresenter);
        mWeichatListAccount.setAdapter(mAccountAdapter);
        // Requests the saved accounts for the shared list; showAccounts is the view method that
        // reads that list afterwards.
        mPresenter.getAllAccount();

        gotoRegist.setOnClickListener(v -> {
            targetFragment(RegisterFragment.class.getName());
        });


        mWeichatLoginName.setHint(SpanString.getHintSpannableString(getActivity(), R.string.login_name_hint, R.dimen.hintsize));
        mWeichatLoginPwd.setHint(SpanString.getHintSpannableString(getActivity(), R.string.login_pwd_hint, R.dimen.hintsize));
        mWeichatLoginPhone.setText(SpanString.getTouchableSpanString(getActivity(), R.string.login_phone, R.color.default_stress_color, R.color.default_stress_color, view -> {
            targetFragment(ContentActivity.class, PhoneFragment.class.getName());
        }));
        mWeichatLoginFindPwd.setText(SpanString.getTouchableSpanString(getActivity(), R.string.forget_pwd, R.color.default_text_three_color, R.color.default_text_two_color, view -> {
            targetFragment(ContentActivity.class, RetrievePwdFragment.class.getName());
        }));
        setTouchableSpan(mWeichatLoginPhone);
        setTouchableSpan(mWeichatLoginFindPwd);
        xieyi.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), AgreementWeb.class);
            intent.putExtra("type", "user_privacy");
            intent.putExtra("title", getString(R.string.login_rules));
            startActivity(intent);
        });
        // Login runs only when the agreement checkbox is ticked. Otherwise a toast asks the user
        // to accept the agreements and nothing is sent.
        mWeichatLogin.setOnClickListener(view -> {
            boolean checked = mRegisterAgree.isChecked();
            if (checked) {
                login();
            } else {
                showToast("请同意相关协议");
            }

        });
        mWeichatLoginOauth.setOnClickListener(view -> {
            // On a successful WeChat authorization, the returned code goes to the presenter while
            // the progress dialog is showing. Errors with an empty message and cancellations
            // produce no feedback.
            WxLogin.getInstance().login(new WxLoginResultListener() {
                @Override
                public void onSuccess(String code) {
                    showProgress();
                    mPresenter.getWeiXinInfo(code);
                }

                @Override
                public void onError(String errorMsg) {
                    if (!TextUtils.isEmpty(errorMsg)) {
                        showResult(errorMsg);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        });
        mQqLoginOauth.setOnClickListener(view -> {
            login4QQ();
        });
        // Typing a new non-empty password that differs from mFakePwd wipes the chosen account's
        // access token, so the next login sends credentials instead of reusing the token. Emptying
        // the field, or restoring mFakePwd, keeps the token.
        mWeichatLoginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mAccount != null && !TextUtils.equals(mFakePwd, s.toString().trim()) && !TextUtils.isEmpty(s.toString().trim())) {
                    mAccount.accessToken = "";
                }
            }
        });

        // After a language is picked, the main screen is restarted in a fresh task and this
        // activity finishes, so the screens are rebuilt with the new language.
        changeLang.setOnClickListener(v -> {
            //语言切换
            LanguageUtil.showSettingDialog(getActivity(), new LanguageUtil.LanguageChangeListener() {
                @Override
                public void onLanguageChange() {
                    Intent intent = ActivityRouter.getMainActivityIntent(mActivity);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    mActivity.finish();

                }
            });
        });
        //初始化极验证
        initGeetest();
        // The configuration request decides whether login must wait for verification values; until
        // it answers, isCheckGeetest stays false.
        checkHasGeetest();
    }


    /**
     * Validates the trimmed inputs, then picks one of two presenter paths. Example: with
     * verification enabled and geetest_seccode still empty, the user only sees a message. With a
     * chosen saved account whose loginUser equals the typed name and whose token survived the
     * password watcher, autoLogin is used and the typed password is not sent. Otherwise the name,
     * the password and the three verification values go to login.
     */
    private void login() {
        String name = mWeichatLoginName.getText().toString().trim();
        String password = mWeichatLoginPwd.getText().toString().trim();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(password)) {
            // When verification is required, all three values must be non-empty. reSetResult
            // empties them whenever the verification dialog opens or returns a result, so values
            // from an earlier pass are not reused once a new attempt starts.
            if (isCheckGeetest && (TextUtils.isEmpty(geetest_challenge) || TextUtils.isEmpty(geetest_seccode) || TextUtils.isEmpty(geetest_validate))) {
                showMsg("请安全验证通过后继续操作！");
                return;
            }

            if (mAccount != null && TextUtils.equals(name, mAccount.loginUser) && !TextUtils.isEmpty(mAccount.accessToken)) {

                mPresenter.autoLogin(mAccount);
            } else {
                mPresenter.login(name, password, geetest_challenge, geetest_validate, geetest_seccode);
            }
        } else {
            // An empty name or password after trimming shows the input error toast instead.
            Toast.makeText(getActivity(), R.string.login_data_err, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Forwards only the fragment class name to the one-argument overload; container is not read
     * here.
     */
    private void targetFragment(Class<?> container, String fragmentClassName) {
        targetFragment(fragmentClassName);
    }

    @Override
    protected void initEvents() {
        mWeichatLoginNameMore.setOnClickListener(view -> {
            toggleView();
        });
        // Choosing a saved account makes it the current mAccount and copies its user name into the
        // field. The name watcher then clears the password if the name changed, and the list is
        // hidden.
        mWeichatListAccount.setOnItemClickListener((parent, view, position, id) -> {
            mAccount = (Account) mAccountAdapter.getItem(position);
            String loginUser = mAccount.loginUser;

            mWeichatLoginName.setText(loginUser);
            hideAccounts();
        });

        // Toggles between plain and masked password display, swaps the eye icon to match and moves
        // the cursor to the end of the text. If the field holds mFakePwd, it is emptied on either
        // toggle; emptying it does not touch the token, because the watcher ignores empty text.
        mWeichatLoginPwdEye.setOnClickListener(v -> {
            if (!isCleartext) {
                mWeichatLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mWeichatLoginPwdEye.setBackgroundResource(R.drawable.pwd_eye_open);
            } else {
                mWeichatLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mWeichatLoginPwdEye.setBackgroundResource(R.drawable.pwd_eye_close);
            }

            isCleartext = !isCleartext;

            mWeichatLoginPwd.setSelection(mWeichatLoginPwd.getText().length());
            if (TextUtils.equals(mFakePwd, mWeichatLoginPwd.getText().toString().trim())) {
                mWeichatLoginPwd.setText("");
            }
        });

        // Registers the keyboard height listener and the name watcher once the views are bound.
        initSoftKeyBoardHeight();
    }

    /**
     * Shows or hides the saved-account list. The more button shows the close icon while the list
     * is open, and hideAccounts restores the open icon.
     */
    private void toggleView() {
        if (mWeichatListAccount.getVisibility() == View.VISIBLE) {
            hideAccounts();
        } else {
            mWeichatLoginNameMore.setBackgroundResource(R.drawable.wx_account_close);
            mWeichatListAccount.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Watches global layout changes to detect the soft keyboard while the name field has focus,
     * then measures and stores the keyboard height.
     */
    private void initSoftKeyBoardHeight() {
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = DisplayUtils.getScreenHeight(getActivity());
                // The covered height is the screen height minus the visible frame. Example: a 1920
                // screen with a visible frame from 0 to 1100 gives 820, which is above 1920 / 3 =
                // 640, so the keyboard counts as open.
                int keyboardHeight = screenHeight - (r.bottom - r.top);
                boolean isVisibility = keyboardHeight > screenHeight / 3;
                if (isVisibility && mWeichatLoginName.isFocused()) {
                    getSupportSoftInputHeight();
                }
            }
        };
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);


        // When the trimmed name changes, the password field is cleared so a password typed for one
        // account is not submitted with another. Any edit also closes the saved-account list.
        mWeichatLoginName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mOldAccount = mWeichatLoginName.getText().toString().trim();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String account = mWeichatLoginName.getText().toString().trim();
                if (mOldAccount != null && mOldAccount.equals(account)) {

                } else {
                    mWeichatLoginPwd.setText("");
                }
                hideAccounts();
            }
        });
    }


    /**
     * Measures the keyboard as the real display height, less the bottom of the visible frame, less
     * any navigation bar. Only a positive result is saved under keyBoardHeight in preferences; a
     * negative one is only logged and zero is ignored. The caller in this class does not read the
     * return value.
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = realH(mActivity);


        // The real display height includes any navigation bar, so that bar's height is taken
        // off. For example, 2160 real minus r.bottom 1400 minus a 120 bar gives 640.
        int softInputHeight = screenHeight - r.bottom - getSoftButtonsBarHeight();


        LogUtil.d("zhaojihao", getString(R.string.app_string_46) + softInputHeight);

        if (softInputHeight < 0) {
            LogUtil.d("zhaojihao", "EmotionKeyboard--Warning: value of softInputHeight is below zero!");
        }

        if (softInputHeight > 0) {
            PreferenceManager.edit(getActivity()).putInt("keyBoardHeight", softInputHeight).apply();
        }
        LogUtil.d("zhaojihao",  getString(R.string.app_string_47) + softInputHeight);

        return softInputHeight;
    }

    /**
     * Returns the full display height including system bars. From API 17 the public getRealMetrics
     * is called; older releases try the same method by reflection. Any failure resets the metrics
     * to defaults, and the height is then whatever the defaults hold.
     */
    public static int realH(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
        } else {
            try {
                Class c = Class.forName("android.view.Display");
                Method method = c.getMethod("getRealMetrics", (Class<?>[]) new Class[]{DisplayMetrics.class});
                method.invoke(display, dm);
            } catch (Exception e) {
                dm.setToDefaults();
            }
        }
        return dm.heightPixels;
    }


    /**
     * Navigation bar height, taken as the gap between the real and the app-usable display heights.
     * It is 0 when the two match. Example: real 2160 and usable 2040 give 120.
     */
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();

        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;

        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;

        if (realHeight > usableHeight)
            return realHeight - usableHeight;
        else
            return 0;

    }

    /**
     * QQ sign-in. If createInstance returns null, the tap does nothing. The instance is kept in
     * mQqLogin because onActivityResult passes the returned data to it.
     */
    public void login4QQ() {
        mQqLogin = QqLogin.createInstance(this);
        if (mQqLogin != null) {
            mQqLogin.login(new QQLoginResultListener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    showProgress();
                    mPresenter.getQQInfo(jsonObject);
                }

                @Override
                public void onError(String errorMsg) {
                    if (!TextUtils.isEmpty(errorMsg)) {
                        showResult(errorMsg);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * Hands the activity result to the QQ helper before the base handling; this runs only after
     * login4QQ has created that helper.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mQqLogin != null) {
            mQqLogin.handleResultData(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts Notice(1) on the bus, opens the main screen and finishes the login activity.
     */
    @Override
    public void lgSuccess() {
        dismissProgress();
        RxBus.getInstance().post(new Notice(1));
        startActivity(ActivityRouter.getMainActivityIntent(mActivity));
        getActivity().finish();
    }

    /**
     * Same exit as lgSuccess, but it first shows a weak-password message and tags the main-screen
     * intent with the weakPwd extra.
     */
    @Override
    public void lgReSetPwd() {
        showMsg("密码等级太低，请修改密码");
        dismissProgress();
        RxBus.getInstance().post(new Notice(1));
        Intent intent = ActivityRouter.getMainActivityIntent(mActivity);
        intent.putExtra("weakPwd", "weakPwd");
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void lgFail(String msg) {
        dismissProgress();
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The more button appears only when at least two accounts are saved. The first saved account
     * becomes mAccount and fills the name field, which readies its token for autoLogin; with no
     * accounts, the field is left unchanged.
     */
    @Override
    public void showAccounts() {
        boolean isMore = mAccountAdapter.getCount() > 1;
        mWeichatLoginNameMore.setVisibility(isMore ? View.VISIBLE : View.GONE);
        mAccountAdapter.notifyDataSetChanged();
        if (mAccountAdapter.getCount() > 0) {
            mAccount = mAccounts.get(0);
            String loginUser = mAccount.loginUser;
            mWeichatLoginName.setText(loginUser);
        }
        hideAccounts();
    }

    /**
     * Acts only while the list is visible, then resets the more button to the open icon.
     */
    private void hideAccounts() {
        if (mWeichatListAccount.getVisibility() == View.VISIBLE) {
            mWeichatListAccount.setVisibility(View.GONE);
            mWeichatLoginNameMore.setBackgroundResource(R.drawable.wx_account_open);
        }
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Shows the second-step dialog with the masked phone and the email, and only the inputs the
     * server asked for. The phone keeps its first three characters and everything from index 7 on,
     * with the middle masked: 12345678901 becomes +86/123****8901 when no country is given. A
     * phone of 7 characters or fewer leaves only the country and the slash. An empty phone or
     * email, when that code is required, lets the user type one in.
     */
    @Override
    public void showVerifyDialog(String userName, String password, boolean isNeedGoogle, boolean isNeedPhone, boolean isNeedEmail, String email, String phone, String country) {
        String saveMobile = "";
        if (!TextUtils.isEmpty(phone) && phone.length() > 7) {
            saveMobile = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        }
        String countryString = TextUtils.isEmpty(country) ? "+86" : country;
        saveMobile = countryString + "/" + saveMobile;
        SmsGetAlertDialog smsGetAlertDialog = new SmsGetAlertDialog(getContext(), getString(R.string.app_login_check_title), saveMobile, email);
        smsGetAlertDialog.show();
        if (!isNeedEmail) {
            smsGetAlertDialog.hideEmailLayout();
        } else {
            if (TextUtils.isEmpty(email)) {
                smsGetAlertDialog.setCanInputEmail(true);

            }
        }
        // The Google authenticator code reuses the pay-password field, with a new title, a new
        // hint and a plain-text input type.
        if (isNeedGoogle) {
            smsGetAlertDialog.showPayPwdLayout();
            smsGetAlertDialog.setSubTitle("谷歌验证码：");
            smsGetAlertDialog.setPaypwdHint(getString(R.string.app_string_48));
            smsGetAlertDialog.setPayPwdInputType(InputType.TYPE_CLASS_TEXT);

        } else {
            smsGetAlertDialog.hidePayPwdLayout();
        }


        if (!isNeedPhone) {
            smsGetAlertDialog.hidePhoneSmsLaout();
        } else {
            if (TextUtils.isEmpty(phone)) {
                smsGetAlertDialog.setCanInputPhone(true);
            }
        }
        smsGetAlertDialog.setOnBtnClickListener(new SmsGetAlertDialog.OnBtnClickListener() {
            @Override
            public void onNegativeBtnClick() {
                smsGetAlertDialog.dismiss();
            }

            @Override
            public void onPositiveBtnClick() {

                String smsCode = smsGetAlertDialog.getSmsCode();
                String emailCode = smsGetAlertDialog.getEmailCode();
                String payPassword = smsGetAlertDialog.getInputPayPwd();

                // Confirmation is refused while any required code is empty. Otherwise the dialog
                // closes, and all three values, empty ones included, go to verifyLogin together
                // with the original credentials.
                if ((isNeedPhone && TextUtils.isEmpty(smsCode))
                        || (isNeedEmail && TextUtils.isEmpty(emailCode))
                        || (isNeedGoogle && TextUtils.isEmpty(payPassword))) {
                    showMsg(R.string.data_check_error);
                    return;
                }
                smsGetAlertDialog.dismiss();
                mPresenter.verifyLogin(userName, password, smsCode, emailCode, payPassword);
            }

            @Override
            public void onGetCodeBtnClick() {
                mPresenter.getVerifySms(phone);
            }

            @Override
            public void onGetEmailCodeBtnClick() {
                mPresenter.getVerifyEmail(email);
            }
        });

    }

    /**
     * Notices of type 1 or type 3 close the hosting activity; any other object or type is ignored.
     */
    @Override
    public void succeed(Object obj) {
        if (obj instanceof Notice) {
            Notice notice = (Notice) obj;
            if (notice.mType == 3) {
                getActivity().finish();
            }
            if (notice.mType == 1) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void showErrorToast() {
        Toast.makeText(getActivity(), R.string.login_err, Toast.LENGTH_SHORT).show();
    }

    /**
     * Text toasts also close the progress dialog, unlike the resource-id overload below.
     */
    @Override
    public void showToast(String msg) {
        dismissProgress();
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int identifier) {
        Toast.makeText(getActivity(), identifier, Toast.LENGTH_SHORT).show();
    }

    /**
     * Moves to BindFragment and passes the platform data along, once the progress dialog is
     * closed.
     */
    @Override
    public void bind(Parcelable platform) {
        dismissProgress();
        targetFragment4P(BindFragment.class.getName(), platform);
    }

    /**
     * Logs in with an account handed back by a third-party flow. An item that is null or has no
     * token is ignored, with no message.
     */
    @Override
    public void thirdLogin(Account item) {
        if (item != null && !TextUtils.isEmpty(item.accessToken)) {
            showProgress();
            mPresenter.autoLogin(item);
        }
    }

    @Override
    public void hindeLoading() {
        dismissProgress();
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Stops the presenter's subscriptions and removes the layout listener, using the API 16 method
     * or its older name. The views are unbound last.
     */
    @Override
    public void onDestroy() {
        dismissProgress();
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
        } else {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutChangeListener);
        }

        if (null != mUnbinder) {
            mUnbinder.unbind();
        }


    }


    /**
     * 极验证相关操作
     */

    @BindView(R.id.bt_geetest)
    GT3GeetestButton geetestBtn;

    /**
     * Shared verification helper from GT3GeetestUtils.getInstance, configured once in initGeetest.
     */
    private GT3GeetestUtils gt3GeetestUtils;

    /**
     * Set only by checkHasGeetest from the shop configuration; while true, login requires all
     * three result values.
     */
    private boolean isCheckGeetest = false;    //	是否二次验证

    private String geetest_challenge;  //极验二次验证，上一步返回的geetest_challenge参数
    private String geetest_validate;   //极验二次验证，上一步返回的geetest_validate参数
    /**
     * Third result value, filled together with the other two from a successful dialog result.
     */
    private String geetest_seccode;
    /**
     * 重设二次校验参数  此处务必做初始化操作
     */
    private void reSetResult() {
        geetest_challenge = "";
        geetest_validate = "";
        geetest_seccode = "";
    }

    /**
     * Configures the verification helper with dialog touch turned off, debug off, a 15 s request
     * timeout and a 10 s web view timeout, then registers the listener. Clicking the verification
     * button fetches the first-step configuration through getApi1Data, and a successful dialog
     * result stores the three values that login later sends.
     */
    private void initGeetest() {
        gt3GeetestUtils = GT3GeetestUtils.getInstance(getContext());
        gt3GeetestUtils.setDialogTouch(false);
        gt3GeetestUtils.setDebug(false);
        gt3GeetestUtils.setTimeout(15000);
        gt3GeetestUtils.setWebviewTimeout(10000);

        gt3GeetestUtils.getISonto();

        gt3GeetestUtils.getGeetest("", "", null, new GT3GeetestListener() {
            @Override
            public void gt3CloseDialog(int num) {
                Log.i(TAG, "gt3CloseDialog-->num: " + num);
            }

            @Override
            public Map<String, String> gt3CaptchaApi1() {
                Log.i(TAG, "gt3CaptchaApi1");
                Map<String, String> map = new TreeMap<>();
                // The first-step parameters carry only the current time in milliseconds.
                map.put("time", System.currentTimeMillis() + "");
                return map;
            }

            @Override
            public void gt3FirstResult(JSONObject jsonObject) {
                Log.i(TAG, "gt3FirstResult-->" + jsonObject);
            }

            @Override
            public void gt3DialogReady() {
                reSetResult();
                Log.i(TAG, "gt3DialogReady");
            }

            @Override
            public boolean gt3SetIsCustom() {
                Log.i(TAG, "gt3SetIsCustom");
                return true;
            }

            @Override
            public void gt3GetDialogResult(String s) {
                Log.i(TAG, "gt3GetDialogResult-->" + s);
            }

            @Override
            public void gt3GetDialogResult(boolean success, String result) {
                Log.i(TAG, "gt3GetDialogResult-->status: " + success + "result: " + result);
                //注意，仅在-用户边验证结果返回给客户端显示成功或失败，尚未返回自己服务器，或自己服务器尚未将二次验证结果返回极验进行二次验证，则不可操作登录逻辑，需要等待结果。
                // 也需要考虑在自己服务器请求超时时如何处理。例如，如果超市2分钟仍未收到返回，需要提示用户重试

                reSetResult();

                // On success, the three values are read from the result JSON in order. If a key is
                // missing, the exception is printed and the values not yet read stay empty after
                // the reset above, so login keeps refusing.
                if (success) {
                    //  success true, 使用如下三个参数值，联网进行二次验证
                    try {
                        JSONObject res_json = new JSONObject(result);
                        geetest_challenge = res_json.getString("geetest_challenge");
                        geetest_validate = res_json.getString("geetest_validate");
                        geetest_seccode = res_json.getString("geetest_seccode");

                        //  success true, 仅需要在二次验证完成后，调用一次即可
                        gt3GeetestUtils.gt3TestFinish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed check calls gt3CloseButton instead of gt3TestFinish.
                    gt3GeetestUtils.gt3CloseButton();
                }


            }

            @Override
            public Map<String, String> gt3SecondResult() {
                Log.i(TAG, "gt3SecondResult");
                Map<String, String> map = new TreeMap<>();
                map.put("test", "test");
                //注意gt3DialogSuccessResult方法返回结果处也需要修改，拨测会过完整的客户端和服务端流程
                return map;
            }

            // Finishes the button only when the JSON status is success; an empty result or any
            // other status closes it instead. Touches are re-enabled afterwards in every case,
            // including a JSON parse failure, since that exception is caught first.
            @Override
            public void gt3DialogSuccessResult(String s) {
                Log.i(TAG, "gt3DialogSuccessResult-->" + s);
                if (!TextUtils.isEmpty(s)) {

                    try {
                        JSONObject res_json = null;
                        res_json = new JSONObject(s);
                        if ("success".equals(res_json.getString("status"))) {
                            // 成功关闭验证按钮
                            gt3GeetestUtils.gt3TestFinish();
                        } else {
                            // 出现错误关闭并重新开启验证按钮
                            gt3GeetestUtils.gt3CloseButton();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    gt3GeetestUtils.gt3CloseButton();
                }
                Gt3GeetestTestMsg.setCandotouch(true);
            }

            @Override
            public void gt3DialogOnError(String s) {
                Log.i(TAG, "gt3DialogOnError-->" + s);
            }

            @Override
            public void gtOnClick(boolean open) {
                if (open) {
                    // 获取api1数据
                    getApi1Data();
                }
            }
        });
    }

    /**
     * Fetches the first-step configuration through the presenter and passes it to the helper; a
     * null result is not passed on.
     */
    private void getApi1Data() {
        mPresenter.getGeetestConf(getApi1Result -> {
            if (getApi1Result != null) {
                Log.d(TAG, "api1 Data =" + getApi1Result.toString());
                gt3GeetestUtils.gtSetApi1Json(getApi1Result);
            }
        });
    }

    /**
     * Reads whether verification is enabled (a value of 1) and updates isCheckGeetest and the
     * button together. A null configuration or an unbound button leaves both as they were.
     */
    private void checkHasGeetest() {
        mPresenter.getShopConf(bean -> {
            if (bean != null) {
                if (geetestBtn != null) {
                    if (bean.getIs_enable_mmverify() == 1) {
                        isCheckGeetest = true;
                        geetestBtn.setVisibility(View.VISIBLE);
                    } else {
                        isCheckGeetest = false;
                        geetestBtn.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
