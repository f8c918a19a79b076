/*
 * Launch screen that holds startup back until privacy consent exists. onCreate always builds the
 * consent dialog, then either shows it or, when consent was stored earlier, calls init directly.
 * Agreeing dismisses the dialog, runs init and stores the consent; declining finishes the
 * activity. init requests the shop configuration, shows a guide fragment on first run or a new
 * version and a splash fragment otherwise, and initialises the SDKs through App. Back presses go
 * to the current fragment instead of the default handling.
 */
package com.welvozo.app.base.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvozo.app.App;
import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseActivity;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.fragment.mall.model.SignSettingBean;
import com.welvozo.app.lg4e.ui.fragment.guide.GuideFragment;
import com.welvozo.app.lg4e.ui.fragment.splash.SplashFragment;
import com.welvozo.app.my.AgreementWeb;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.PreferenceManager;
import com.welvozo.app.utils.SpUtil;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class WelcomActivity extends BaseActivity {
    private static final String TAG = "ContentActivity";

    private MallApi mApi = new MallApi();
    private Gson gson = new Gson();

    private BaseFragment mBaseFragment;
    /**
     * Consent dialog built in initxieyi, kept in a field so showPrivacyPolicyDialog and onDestroy
     * can reach it.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_welcom);
        String agreePrivacy = "XS_1705";
        TextUtils.isEmpty(agreePrivacy);
        // The dialog is built before the consent check so it exists when showPrivacyPolicyDialog
        // needs it; it is built even when it will not be shown.
        initxieyi();
        if (!PreferenceManager.isAgreePrivacyPolicy(getActivity())) {
            showPrivacyPolicyDialog();
        } else {
            init();
        }
    }

    private void init() {
        // The config request is started before the fragment is chosen and does not hold it up.
        getSignSetting();
        // The splash fragment appears only when both checks are false; either one being true shows
        // the guide.
        if (PreferenceManager.isFirst(this) || PreferenceManager.isNewVersion(this)) {
            mBaseFragment = setFragment(GuideFragment.class.getName());//加入初始化引导页
        } else {
            mBaseFragment = setFragment(SplashFragment.class.getName());
        }

        // SDK initialisation runs only once consent exists, either stored earlier or just given in
        // the dialog.
        App.getInstance().sdkinit();
    }

    private void initxieyi() {
        dialog = new Dialog(getActivity(), R.style.dialog);
        View view = View.inflate(getActivity(), R.layout.dialog_privacy_policy, null);
        TextView agree = view.findViewById(R.id.agree);//同意
        TextView notAgree = view.findViewById(R.id.notAgree);//不同意
        TextView textContent = view.findViewById(R.id.textContent);//内容

        dialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Neither back nor an outside tap closes the dialog, so one of its two buttons must be
        // pressed.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // 文章标签
        String article = "《" + getString(R.string.service_rule) + "》";
        // "和"
        String and = getString(R.string.and);

        // 文章标签
        String articlePrivacy = "《" + getString(R.string.privacy_policy) + "》";

        // 协议
        String articlePrivacyEnd = getString(R.string.privacy_policy_tips_end);
        // Offsets of four consecutive segments in the concatenated text, in the same order as the
        // concatenation below. Example: if service_rule has 4 characters, article is 6 long with
        // its brackets, so articleEnd is 6; an and of 1 character makes andEnd 7, and so on.
        // Changing the concatenation order without these offsets would put the links on the wrong
        // text.
        int privacyStart = 0;
        int articleEnd= privacyStart + article.length();
        int andEnd = articleEnd + and.length();
        int articlePrivacEnd = andEnd + articlePrivacy.length();
        int listingEnd = articlePrivacEnd + articlePrivacyEnd.length();
        SpannableString spannableString = new SpannableString(article+ and +articlePrivacy+articlePrivacyEnd);
        // 注册协议点击
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Sets this span's colour and turns off the underline that ClickableSpan draws by
                // default.
                ds.setColor(Color.parseColor("#3f8ef7"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Opens AgreementWeb with type register and a title formatted from
                // register_rules_end and app_name.
                Intent intentCover = new Intent(WelcomActivity.this, AgreementWeb.class);
                intentCover.putExtra("type", "register");
                intentCover.putExtra("title", getString(R.string.register_rules_end, getString(R.string.app_name)));
                startActivity(intentCover);
            }
        }, privacyStart, articleEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 中间的和
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#666666"));
                ds.setUnderlineText(false);
            }

            // Does nothing on click; this span only sets the gray colour and removes the
            // underline.
            @Override
            public void onClick(View widget) {

            }
        }, articleEnd, andEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 隐私协议点击
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#3f8ef7"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

                // Opens AgreementWeb with type user_privacy and a title formatted from
                // privacy_policy_end and app_name.
                Intent intent = new Intent(WelcomActivity.this, AgreementWeb.class);
                intent.putExtra("type", "user_privacy");
                intent.putExtra("title", getString(R.string.privacy_policy_end, getString(R.string.app_name)));
                startActivity(intent);
            }
        }, andEnd, articlePrivacEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // "协议"
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#666666"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

            }
        }, articlePrivacEnd, listingEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Removes the background highlight a ClickableSpan shows while pressed.
        textContent.setHighlightColor(Color.TRANSPARENT);
        // append adds after any text the layout already set in textContent instead of replacing
        // it.
        textContent.append(spannableString);
        // 设置spannableString可点击生效
        textContent.setMovementMethod(LinkMovementMethod.getInstance());
        //同意
        agree.setOnClickListener(v -> {
            // Consent is stored after init is called, and the stored flag makes the next launch
            // skip the dialog.
            dialog.dismiss();
           init();
            PreferenceManager.setAgreePrivacyPolicy(this);
        });
        //不同意
        notAgree.setOnClickListener(v -> {
            // Declining closes the activity without calling init, so no fragment, config request
            // or SDK initialisation follows.
            dialog.dismiss();
            getActivity().finish();
        });
    }

    private void showPrivacyPolicyDialog() {
        // initxieyi runs before this in onCreate, so the dialog is set by the time this is called.
        if (dialog != null) {
            dialog.show();
        }
    }

    private void getSignSetting() {
        TreeMap<String, Object> map = new TreeMap<>();
        // The returned Disposable is not kept; the outcome is handled only in the two consumers
        // below.
        mApi.getShopConfig(map)
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity signSetting) throws Exception {
                        // Status 1 counts as success: the data is converted through JSON into
                        // SignSettingBean and its two share app ids are saved through SpUtil.
                        // Other statuses are ignored.
                        if (signSetting.getStatus() == 1) {
                            SignSettingBean signSettingBean = gson.fromJson(gson.toJson(signSetting.getData()), SignSettingBean.class);
                            SpUtil.saveShareWXAppid(signSettingBean.getWx_open_appid());
                            SpUtil.saveShareQQAppid(signSettingBean.getQq_open_appid());
                            LogUtil.d("devlog", SpUtil.getIMHostApi());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged; startup goes on either way.
                        LogUtil.d("shop", throwable.toString());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from staying attached to the
        // finishing activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is never called, so default back handling does not close this screen; while
        // mBaseFragment is still null, back does nothing here.
        if (mBaseFragment != null) {
            mBaseFragment.onBackPressed();
        }
    }

}
