/*
 * Shows the user's wallet screen. The screen has a title bar that becomes visible past a scroll
 * threshold, an animated balance counter, and a grid of wallet entries built from two server maps.
 * Buttons lead to recharge, bank binding, payment password, withdrawal, transfer, receipt code and
 * web pages. getData loads the wallet through DataRepository and refills mItems, which the grid
 * adapter shares, while getSignSetting shows or hides the voucher entry from the shop config.
 * Withdrawal and transfer go through checkApprove, which answers from the cached state only once
 * approval is complete and otherwise queries user info first.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.R;
import com.welvozo.app.base.fragment.mall.api.CommonMallApi;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.fragment.mall.model.SignSettingBean;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.my.adapter.WalletAdapter;
import com.welvozo.app.my.view.LineGridView;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.pojo.WalletInfo;
import com.welvozo.app.ui.view.CountView;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.MyScrollView;
import com.welvozo.app.utils.AllUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Wallet activity; it is its own click listener for every button registered in initView.
 */
public class Wallet extends BaseActivity implements View.OnClickListener {
    /**
     * Wallet key whose user value becomes the balance shown by the counter.
     */
    private String KEY_MONEY = "money";
    private Intent intent;
    /**
     * Raw balance string from the last getData; the counter's end listener writes it back as text,
     * so the final display keeps the server's formatting rather than the animated float.
     */
    private String money;
    private TextView titlestr;
    private LineGridView mGridView;
    private CountView yue;
    private MyScrollView scrollview;
    private RelativeLayout titleBar;
    private MyProgressDialog progressDialog;
    private LinearLayout mDzthLayout;
    /**
     * Approval states as compared with getApprove_user() from user info; NO is also the starting
     * value before any check.
     */
    private final int APPROVE_STATE_NO = -1;
    private final int APPROVE_STATE_ING = 0;
    private final int APPROVE_STATE_OVER = 1;
    private final int APPROVE_STATE_FAIL = 2;
    /**
     * Cached approval state; only OVER lets checkApprove skip the network request.
     */
    private int approveState = APPROVE_STATE_NO;
    private WalletAdapter mWalletAdapter;
    /**
     * Shared with mWalletAdapter; getData clears and refills this same list so the adapter's
     * reference stays valid.
     */
    private ArrayList<WalletItem> mItems = new ArrayList<>();
    DataRepository mRepository = DataRepository.getInstance();
    private Gson gson = new Gson();
    private CommonMallApi mApi = new CommonMallApi();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewNoBg(R.layout.activity_wallet);
    }

    @Override
    protected void initView() {
        super.initView();
        Eyes.setStatusBarLightMode(this, getResources().getColor(R.color.wallet_status_bar_color));
        findViewById(R.id.back).setOnClickListener(this);
        yue = findViewById(R.id.yue);
        titleBar = findViewById(R.id.top);
        scrollview = findViewById(R.id.scrollview);
        titlestr = findViewById(R.id.titlestr);

        mWalletAdapter = new WalletAdapter(this, mItems);
        mGridView = findViewById(R.id.wallet_conf);
        mGridView.setAdapter(mWalletAdapter);

        mDzthLayout = findViewById(R.id.dianzitihuoquan);

        findViewById(R.id.zhanghuchongzhi).setOnClickListener(this);
        findViewById(R.id.bangdingyinhangka).setOnClickListener(this);
        findViewById(R.id.chongzhimima).setOnClickListener(this);
        findViewById(R.id.zhanghutixian).setOnClickListener(this);
        findViewById(R.id.zhanghuzhuanzhang).setOnClickListener(this);
        findViewById(R.id.gerenshoukuan).setOnClickListener(this);
        findViewById(R.id.dianzitihuoquan).setOnClickListener(this);
        findViewById(R.id.huikuanguanli).setOnClickListener(this);

        // One progress dialog is shared by getData and checkApprove, each showing it before its
        // request and dismissing it in its response handler.
        progressDialog  = new MyProgressDialog(this, getResources().getString(R.string.hold_on));

    }

    @Override
    protected void initData() {
        super.initData();
        // mutate() gives this view its own drawable state, so changing alpha does not alter other
        // views sharing the same background drawable.
        titleBar.getBackground().mutate().setAlpha(0);
        titlestr.setAlpha(0);
        titlestr.setText(getString(R.string.wallet_title));
        scrollview.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {
                // Once the scroll passes 80 dp converted to pixels, the bar and title switch to
                // fully opaque; below it they are fully transparent, with no fading in between.
                if ((float) scrollView.getScrollY() > AllUtils.dip2px(Wallet.this, 80)) {
                    titleBar.getBackground().mutate().setAlpha(255);
                    titlestr.setAlpha(1);
                } else {
                    titleBar.getBackground().mutate().setAlpha(0);
                    titlestr.setAlpha(0);
                }
            }
        });
        yue.setOnEnd(new CountView.EndListener() {
            @Override
            public void onEndFinish() {
                // After the count animation ends, the text is replaced with the raw balance
                // string, e.g. "12.50" instead of the last animated float value.
                yue.setText(money);
            }
        });
        // The wallet and shop config requests are started one after the other without waiting, so
        // neither depends on the other's result.
        getData();
        getSignSetting();

        // Because getData builds each item as (config key, display name, value), type holds the
        // config key and key holds the display name. For an item built from config key "money"
        // with display name "Balance", the page opened is BASE_SITE +
        // "wap/#/wallet/lists/money/Balance", titled "Balance".
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            intent = Web.getIntentWebActivity(this,
                    HttpMethods.BASE_SITE+"wap/#/wallet/lists/" + mItems.get(position).type+"/"+ mItems.get(position).key,
                    mItems.get(position).key, null);
            startActivity(intent);
        });
    }

    /**
     * A null result only dismisses the dialog; a failed one shows its message and leaves the
     * current items untouched.
     */
    private void getData() {
        progressDialog.show();
        mRepository.getWallet((result) -> {
            progressDialog.dismiss();
            if (result == null) return;
            if (result.isSuccess()) {
                WalletInfo data = result.getData();
                mItems.clear();
                // walletConf maps each wallet key to its display name and userWallet maps the same
                // key to the user's amount; items follow walletConf's iteration order.
                Map walletConf = data.getWalletConf();
                Map userWallet = data.getUserWallet();
                for (Object key:
                        walletConf.keySet()) {
                    String strkey = key.toString();
                    String strname = (String) walletConf.get(strkey);
                    String value = (String) userWallet.get(strkey);
                    // money is taken before the "0.00" default below, so a missing balance leaves
                    // money empty and the counter animates to 0.
                    if (strkey.equals(KEY_MONEY))
                        money = value;
                    if (TextUtils.isEmpty(value)) {
                        value = "0.00";
                    }
                    WalletItem item = new WalletItem(strkey, strname, value);
                    mItems.add(item);
                }
                // e.g. money "12.50" animates the counter to 12.5f before the end listener
                // restores the string.
                yue.withNumber(TextUtils.isEmpty(money) ? 0f : Float.valueOf(money)).start();
                mWalletAdapter.notifyDataSetChanged();
            } else {
                toast(result.getInfo());
            }
        });
    }

    /**
     * Notices from elsewhere in the app: type 5 reloads the wallet, and type 4 refreshes the
     * cached approval state without a callback.
     */
    @Override
    public void succeed(Object object) {
        if (object instanceof RxNotice) {
            RxNotice notice = (RxNotice) object;
            if (notice.mType == 5) {
                getData();
            }
            if(notice.mType == 4) {
                checkApprove(null);
            }
        }
    }

    /**
     * Returns the state through callBack. When approval is already complete it answers at once
     * with no request; otherwise it fetches user info, caches getApprove_user() in approveState,
     * then calls back.
     */
    private void checkApprove(GetApproveStateCallBack callBack) {
        if (approveState == APPROVE_STATE_OVER) {
            if(callBack != null) {
                callBack.onGetApproveState(approveState);
            }
            return;
        }
        // On a null or failed result the dialog is dismissed and the failure is shown; the
        // callback is not called.
        Consumer consumer = (Consumer<Result<UserInfo>>) result -> {
            progressDialog.dismiss();
            if (result == null) {
                toast(getString(R.string.net_error));
                return;
            }
            if (result.isSuccess()) {
                approveState = result.getData().getApprove_user();
                if(callBack != null) {
                    callBack.onGetApproveState(approveState);
                }
            } else {
                toast(result.getInfo());
            }
        };
        progressDialog.show();
        mRepository.getUserInfo(null, null, consumer);
    }

    /**
     * Maps scroll offset t to bar opacity over a 90 dp range. For example, t at half of h gives
     * alpha (1 - 0.5) * 255 = 127. Beyond h, the bar is shown and clickable when scrolling up
     * (oldt > t) and hidden when scrolling down.
     */
    private void titleAnim(int oldt, int t) {
        int h = AllUtils.dip2px(this, 90);
        if (t < h) {
            titleBar.getBackground().mutate().setAlpha((int) (((1 - (float) t / h)) * 255));
        } else {
            if (oldt > t) {
                titleBar.setAlpha(1);
                titleBar.setClickable(true);
            } else {
                titleBar.setAlpha(0);
                titleBar.setClickable(false);
            }
        }
    }

    /**
     * Builds the prompt for a non-approved state. NO and FAIL set a custom yes label, and their
     * Yes opens the authentication screen. ING shows only its message, and its Yes just closes the
     * dialog.
     */
    private void showAuthenDialog(int state) {
        String msg = null;
        String yesText = null;
        switch(state) {
            case APPROVE_STATE_NO:
                msg = getString(R.string.user_approve_suggest_no_all);
                yesText = getString(R.string.user_approve_suggest_yes);
                break;
            case APPROVE_STATE_ING:
                msg = getString(R.string.user_approve_suggest_ing_all);
                break;
            case APPROVE_STATE_OVER:
                break;
            case APPROVE_STATE_FAIL:
                msg = getString(R.string.user_approve_suggest_obj_all);
                yesText = getString(R.string.user_approve_suggest_yes);
                break;
        }
        MyAlertDialog dialog = new MyAlertDialog(this, msg);
        // When no yes label was chosen, the dialog keeps its own default label.
        if(!TextUtils.isEmpty(yesText)) {
            dialog.setYesText(yesText);
        }
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                if(state == APPROVE_STATE_NO
                        ||state == APPROVE_STATE_FAIL) {
                    ActivityRouter.startActivity(Wallet.this, "com.welvozo.app.my.authentication.AuthenticationMVVM");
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

    /**
     * Requests the shop config with no parameters.
     */
    private void getSignSetting() {
        TreeMap<String,Object> map = new TreeMap<>();
        mApi.getShopConfig(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        // Only status 1 is handled; any other status leaves the voucher entry's
                        // visibility as it was.
                        if (baseEntity.getStatus() == 1){
                            // Serialising the generic data back to JSON and parsing it into
                            // SignSettingBean turns the untyped payload into the typed bean.
                            SignSettingBean bean = gson.fromJson(gson.toJson(baseEntity.getData()),SignSettingBean.class);
                            if (bean.getElect_voucher()==1) {
                                mDzthLayout.setVisibility(View.VISIBLE);
                            }else{
                                // INVISIBLE hides the entry but keeps its space in the layout.
                                mDzthLayout.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are consumed without any action, so the voucher entry keeps its
                    // layout-defined visibility.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.zhanghuchongzhi:
                intent = new Intent(this, Recharge.class);
                startActivity(intent);
                break;
            case R.id.bangdingyinhangka:
                intent = new Intent(this, BindBank.class);
                startActivity(intent);
                break;
            case R.id.chongzhimima:
                intent = new Intent(this, PaymentPassword.class);
                startActivity(intent);
                break;
            case R.id.zhanghutixian:
                // Withdrawal opens only when the state is OVER; any other state shows the matching
                // approval prompt instead.
                checkApprove((state) -> {
                    approveState = state;
                    if (approveState == APPROVE_STATE_OVER) {
                        intent = new Intent(this, Withdrawals.class);
                        startActivity(intent);
                    } else {
                        showAuthenDialog(approveState);
                    }
                });
                break;
            case R.id.zhanghuzhuanzhang:
                checkApprove((state) -> {
                    approveState = state;
                    if (approveState == APPROVE_STATE_OVER) {
                        intent = new Intent(this, TransferAccounts.class);
                        // An empty bundle is attached, so TransferAccounts receives no extra
                        // values from here.
                        Bundle bundle = new Bundle();
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        showAuthenDialog(approveState);
                    }
                });
                break;
            case R.id.gerenshoukuan:
                ActivityRouter.startActivity(this,"com.welvozo.app.mall.ReceiptCodeActivity");
                break;
            case R.id.dianzitihuoquan:
                Web.startWebActivity(this, HttpMethods.BASE_SITE+"wap/#/ticket",getString(R.string.dianzitihuoquan),null);
                break;
            case R.id.huikuanguanli:
                // Opens the remittance add page and also passes the remittance list page with its
                // own title.
                Web.startWebActivity(this, HttpMethods.BASE_SITE+"wap/#/wallet/remittance/add",
                        getString(R.string.huikuangguanli),HttpMethods.BASE_SITE+"wap/#/wallet/remittance/lists",getString(R.string.huikuangguanlijilv),null);
                break;
        }
    }

    /**
     * One grid entry, Parcelable so it can be passed in intents or bundles.
     */
    public static class WalletItem implements Parcelable {
        public String type;
        public String key;
        public String value;

        public WalletItem(String type, String key, String value) {
            this.type = type;
            this.key = key;
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in the same order the Parcel constructor reads them; changing one
            // order without the other mixes up type, key and value.
            dest.writeString(this.type);
            dest.writeString(this.key);
            dest.writeString(this.value);
        }

        protected WalletItem(Parcel in) {
            this.type = in.readString();
            this.key = in.readString();
            this.value = in.readString();
        }

        public static final Parcelable.Creator<WalletItem> CREATOR = new Parcelable.Creator<WalletItem>() {
            @Override
            public WalletItem createFromParcel(Parcel source) {
                return new WalletItem(source);
            }

            @Override
            public WalletItem[] newArray(int size) {
                return new WalletItem[size];
            }
        };
    }

    /**
     * Receives the approval state from checkApprove, but only after a successful lookup or when
     * the cached state is already OVER.
     */
    public interface GetApproveStateCallBack {
        void onGetApproveState(int state);
    }
}
