/*
 * Shows the user's wallets and the entry points for recharge, transfer, remittance, bank cards,
 * payment password, vouchers and receiving money. initData registers LiveData observers on
 * NewWalletViewModel and then requests wallet info and sign settings; a pull-down refresh repeats
 * the same two requests. The wallet-info observer animates the first wallet's balance as the
 * header, removes it from the shared mItems list, and showWallet picks one of four layouts by how
 * many wallets remain. Transfers are gated on the approval state cached in approveState, which
 * user-info observers refresh and which decides between opening the target screen and showing a
 * dialog.
 */
package com.welvozo.app.my.wallet;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.R;
import com.welvozo.app.base.fragment.mall.model.SignSettingBean;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.mvvm.base.BaseActivity;
import com.welvozo.app.my.BindBank;
import com.welvozo.app.my.PaymentPassword;
import com.welvozo.app.my.Recharge;
import com.welvozo.app.my.RxNotice;
import com.welvozo.app.my.TransferAccounts;
import com.welvozo.app.my.Web;
import com.welvozo.app.my.Withdrawals;
import com.welvozo.app.my.adapter.WalletAdapterNew;
import com.welvozo.app.my.adapter.WalletThreeAdapter;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.my.wallet.walletdetail.WalletDetailActivity;
import com.welvozo.app.pojo.WalletInfo;
import com.welvozo.app.ui.view.CountView;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableScrollView;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.TreeMap;

import butterknife.BindView;

/**
 * Every click handler reads mItems or info, so both must be filled by the wallet-info observer
 * before the wallet sections can be used.
 */
public class NewWalletActivity extends BaseActivity<NewWalletViewModel> {
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.wallet_num3)
    NoScrollGridView walletNum3;
    @BindView(R.id.dianzitihuoquan)
    RelativeLayout dianzitihuoquan;

    @BindView(R.id.navtive_app_refresh)
    PullToRefreshLayout refreshViews;
    @BindView(R.id.content_view)
    LinearLayout topView;
    @BindView(R.id.scrollView)
    PullableScrollView scrollView;

    @BindView(R.id.wallet_item_one)
    CountView walletItemOne;
    @BindView(R.id.wallet_item_one_title)
    TextView walletItemOneTitle;
    @BindView(R.id.yue_name)
    TextView yueName;
    @BindView(R.id.yue)
    CountView yue;
    @BindView(R.id.num)
    NoScrollGridView mGridView;
    @BindView(R.id.wallet_num4_yue1)
    TextView walletNum4Yue1;
    @BindView(R.id.wallet_num4_yue_xiaoshu1)
    TextView walletNum4YueXiaoshu1;
    @BindView(R.id.wallet_num4_walletlogo1)
    ImageView walletNum4Walletlogo1;
    @BindView(R.id.wallet_num4_walletname1)
    TextView walletNum4Walletname1;
    @BindView(R.id.wallet_num4_yue2)
    TextView walletNum4Yue2;
    @BindView(R.id.wallet_num4_yue_xiaoshu2)
    TextView walletNum4YueXiaoshu2;
    @BindView(R.id.wallet_num4_walletlogo2)
    ImageView walletNum4Walletlogo2;
    @BindView(R.id.wallet_num4_walletname2)
    TextView walletNum4Walletname2;
    @BindView(R.id.wallet_num4_yue3)
    TextView walletNum4Yue3;
    @BindView(R.id.wallet_num4_yue_xiaoshu3)
    TextView walletNum4YueXiaoshu3;
    @BindView(R.id.wallet_num4_walletlogo3)
    ImageView walletNum4Walletlogo3;
    @BindView(R.id.wallet_num4_walletname3)
    TextView walletNum4Walletname3;
    @BindView(R.id.wallet_num4_wallet_lin)
    LinearLayout walletNum4WalletLin;
    @BindView(R.id.wallet_num4_wallet_lin2)
    LinearLayout walletNum4WalletLin2;
    @BindView(R.id.wallet_num4_wallet_lin3)
    LinearLayout walletNum4WalletLin3;
    @BindView(R.id.wallet_num4)
    LinearLayout walletNum4;
    @BindView(R.id.back)
    ImageView back;

    /**
     * One Intent field reused by every click handler; each handler builds a fresh Intent before
     * starting it.
     */
    private Intent intent;
    private WalletAdapterNew mWalletAdapter;
    private WalletThreeAdapter mWalletAdapter2;
    /**
     * Approval constants compared against UserInfo.getApprove_user(), so they must match the
     * values the server returns.
     */
    private final int APPROVE_STATE_NO = -1;
    private final int APPROVE_STATE_ING = 0;
    private final int APPROVE_STATE_OVER = 1;
    private final int APPROVE_STATE_FAIL = 2;
    /**
     * Starts as not approved; once a response sets it to APPROVE_STATE_OVER, the check methods
     * skip their network request.
     */
    private int approveState = APPROVE_STATE_NO; // approve_user

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_wallet_new;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The translucent status bar and the matching top padding are both skipped on API 22, so
        // the title bar is only shifted down by the status bar height when it actually draws under
        // it.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1)
            Eyes.setTranslucent(this);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1)
            titleBar.setPadding(0, Eyes.getStatusBarHeight(this), 0, 0);

        // Both adapters wrap the same mItems instance, so the observer must clear and refill that
        // list in place; assigning a new list would leave the grids showing stale data.
        mWalletAdapter = new WalletAdapterNew(this, mItems);
        mWalletAdapter2 = new WalletThreeAdapter(this, mItems);
        walletNum3.setAdapter(mWalletAdapter2);
        mGridView.setAdapter(mWalletAdapter);

        yue.setOnEnd(new CountView.EndListener() {
            @Override
            public void onEndFinish() {
                // Guards against the bound view reference being null when the animation end
                // callback fires.
                if (yue == null) {
                    return;
                }
                // An empty balance is shown as "0" rather than blank text once the animation
                // finishes.
                if (TextUtils.isEmpty(money))
                    money = "0";
                // After the count animation ends, the exact balance string replaces the animated
                // float text, so server formatting such as trailing zeros is kept.
                yue.setText("" + money);
            }
        });

        // Only pull-down is enabled, which is why onLoadMore is left empty.
        refreshViews.onlyPullDown();
        refreshViews.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Re-requests both wallet info and sign settings; each observer calls
                // refreshFinish(0), so the spinner stops as soon as either response arrives.
                getData();

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        refreshViews.setOnDownListener(new PullToRefreshLayout.OnDownListener() {
            @Override
            public void onDowm(int distance) {
                LogUtil.d("wallet_pull", getString(R.string.app_3_7_string_25));
                // While the user is pulling, the title bar is hidden so it does not cover the
                // refresh header; onUp makes it visible again.
                if (distance > 0) {
                    titleBar.setVisibility(View.GONE);
                    titleBar.setBackground(null);
                } else {
                    titleBar.setBackgroundColor(getResources().getColor(R.color.default_button_color));
                }
            }
        });
        refreshViews.setOnUpListener(new PullToRefreshLayout.OnUpListener() {
            @Override
            public void onUp() {
                titleBar.setVisibility(View.VISIBLE);
            }
        });
        scrollView.setScrollViewListener(new PullableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(PullableScrollView scrollView, int l, int t, int oldl, int oldt) {
                // Past 100 px of scroll the title bar gets a solid colour, and above that it stays
                // transparent over the header. For example, t = 150 gives the solid colour and t =
                // 40 clears it.
                if (t > 100) {
                    titleBar.setBackgroundColor(getResources().getColor(R.color.default_button_color));
                } else {
                    titleBar.setBackground(null);
                }

            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // Observers are attached before the first requests, so the first responses are delivered
        // to them.
        initEvent();
        getData();

    }

    private void initEvent() {
        observe(getViewModel().getSignSettingResult, new Observer<SignSettingBean>() {
            @Override
            public void onChanged(SignSettingBean bean) {
                // Ends the refresh indicator whether or not the voucher entry changes.
                refreshViews.refreshFinish(0);
                // Only a flag value of exactly 1 shows the electronic voucher entry; any other
                // value hides it.
                if (bean.getElect_voucher() == 1) {
                    dianzitihuoquan.setVisibility(View.VISIBLE);
                } else {
                    dianzitihuoquan.setVisibility(View.GONE);
                }
            }
        });
        observe(getViewModel().getWalletInfoResult, new Observer<WalletInfo>() {
            @Override
            public void onChanged(WalletInfo walletInfo) {
                refreshViews.refreshFinish(0);
                // The full response is kept because the header click needs the first wallet, which
                // is removed from mItems below.
                info = walletInfo;
                mItems.clear();
                mItems.addAll(info.getWallets());
                // The first wallet's balance becomes both the animation target and the final text
                // set in onEndFinish.
                money = mItems.get(0).getBalance();
                yue.withNumber(Float.valueOf(money)).start();
                yueName.setText(mItems.get(0).getName() + "(" + getString(R.string.yuan) + ")");
                // After removal, mItems holds only the remaining wallets. A response [A, B, C]
                // gives header A and mItems [B, C], which selects the two-item grid.
                mItems.remove(0);
                showWallet();


            }
        });
        // Grid positions index straight into mItems because the adapter is built on that same
        // list.
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            intent = new Intent(NewWalletActivity.this, WalletDetailActivity.class);
            intent.putExtra("wallet_type", mItems.get(position).getField());
            intent.putExtra("wallet_title", mItems.get(position).getName());
            intent.putExtra("type", mItems.get(position).getType());
            startActivity(intent);
        });
        walletNum3.setOnItemClickListener((parent, view, position, id) -> {
            intent = new Intent(NewWalletActivity.this, WalletDetailActivity.class);
            intent.putExtra("wallet_type", mItems.get(position).getField());
            intent.putExtra("wallet_title", mItems.get(position).getName());
            intent.putExtra("type", mItems.get(position).getType());
            startActivity(intent);
        });
        // Uses info rather than mItems because the header wallet is no longer in mItems; the null
        // check ignores taps made before the first response.
        yue.setOnClickListener(view -> {
            if (info == null) {
                return;
            }
            intent = new Intent(NewWalletActivity.this, WalletDetailActivity.class);
            intent.putExtra("wallet_type", info.getWallets().get(0).getField());
            intent.putExtra("wallet_title", info.getWallets().get(0).getName());
            intent.putExtra("type", info.getWallets().get(0).getType());
            startActivity(intent);
        });

        // The fixed indexes 0, 1 and 2 are only valid while the three-wallet section is showing,
        // which requires exactly three remaining items.
        walletNum4WalletLin.setOnClickListener(view -> {
            intent = new Intent(NewWalletActivity.this, WalletDetailActivity.class);
            intent.putExtra("wallet_type", mItems.get(0).getField());
            intent.putExtra("wallet_title", mItems.get(0).getName());
            intent.putExtra("type", mItems.get(0).getType());
            startActivity(intent);
        });
        walletNum4WalletLin2.setOnClickListener(view -> {
            intent = new Intent(NewWalletActivity.this, WalletDetailActivity.class);
            intent.putExtra("wallet_type", mItems.get(1).getField());
            intent.putExtra("wallet_title", mItems.get(1).getName());
            intent.putExtra("type", mItems.get(1).getType());
            startActivity(intent);
        });
        walletNum4WalletLin3.setOnClickListener(view -> {
            intent = new Intent(NewWalletActivity.this, WalletDetailActivity.class);
            intent.putExtra("wallet_type", mItems.get(2).getField());
            intent.putExtra("wallet_title", mItems.get(2).getName());
            intent.putExtra("type", mItems.get(2).getType());
            startActivity(intent);
        });
        // The single-row section is shown only when exactly one wallet remains, so index 0 is that
        // wallet.
        walletItemOne.setOnClickListener(view -> {
            intent = new Intent(NewWalletActivity.this, WalletDetailActivity.class);
            intent.putExtra("wallet_type", mItems.get(0).getField());
            intent.putExtra("wallet_title", mItems.get(0).getName());
            intent.putExtra("type", mItems.get(0).getType());
            startActivity(intent);
        });
        back.setOnClickListener(view -> {
            finish();
        });
    }

    private String money;
    private WalletInfo info;

    private void showWallet() {


        // Every section is hidden first, so switching between counts on a refresh leaves exactly
        // one section visible, or none when nothing is left after the header.
        walletItemOne.setVisibility(View.GONE);
        walletItemOneTitle.setVisibility(View.GONE);
        walletNum3.setVisibility(View.GONE);
        walletNum4.setVisibility(View.GONE);
        mGridView.setVisibility(View.GONE);
        if (mItems == null || mItems.size() == 0) {
            return;
        }
        // Layout by remaining count: 1 uses the single row, 2 uses walletNum3, 3 uses the three
        // fixed slots, and 4 or more use mGridView. For example, a response of five wallets leaves
        // four and uses mGridView.
        if (mItems.size() == 1) {
            walletItemOne.setVisibility(View.VISIBLE);
            walletItemOneTitle.setVisibility(View.VISIBLE);
            walletItemOneTitle.setText(mItems.get(0).getName());
            walletItemOne.setText(mItems.get(0).getBalance());
        } else if (mItems.size() == 2) {
            walletNum3.setVisibility(View.VISIBLE);
            mWalletAdapter2.notifyDataSetChanged();
        } else if (mItems.size() == 3) {

            walletNum4.setVisibility(View.VISIBLE);

            // Each of the three slots gets a logo, a name, and the getZBalance and getXBalance
            // strings in two separate text views.
            GlideUtil.showImg(this, mItems.get(0).getLogo(), walletNum4Walletlogo1);
            GlideUtil.showImg(this, mItems.get(1).getLogo(), walletNum4Walletlogo2);
            GlideUtil.showImg(this, mItems.get(2).getLogo(), walletNum4Walletlogo3);
            walletNum4Walletname1.setText(mItems.get(0).getName());
            walletNum4Walletname2.setText(mItems.get(1).getName());
            walletNum4Walletname3.setText(mItems.get(2).getName());
            walletNum4Yue1.setText(mItems.get(0).getZBalance());
            walletNum4Yue2.setText(mItems.get(1).getZBalance());
            walletNum4Yue3.setText(mItems.get(2).getZBalance());
            walletNum4YueXiaoshu1.setText(mItems.get(0).getXBalance());
            walletNum4YueXiaoshu2.setText(mItems.get(1).getXBalance());
            walletNum4YueXiaoshu3.setText(mItems.get(2).getXBalance());

            mWalletAdapter2.notifyDataSetChanged();
        } else {
            mGridView.setVisibility(View.VISIBLE);
            // The adapter reads mItems directly, so notifying it is enough to show the refilled
            // list.
            mWalletAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void succeed(Object o) {
        if (o instanceof RxNotice) {
            RxNotice notice = (RxNotice) o;
            // Notice type 5 reloads the wallet data; type 4 refreshes the cached approval state
            // without navigating anywhere.
            if (notice.mType == 5)
                getData();
            if (notice.mType == 4)//实名认证完成更新页面和审核状态
                checkApprove();

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests user info each time the screen resumes. The result only updates approveState
        // once checkApprove has attached its observer to getUserInfoResult.
        getViewModel().getUserInfo();
    }

    private void getData() {
        // Both requests are sent with empty parameter maps.
        getViewModel().getWalletInfo(new TreeMap<>());
        getViewModel().getSignSetting(new TreeMap<>());
    }


    /**
     * Dispatches on the clicked view's id to the action for each entry.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.zhanghuchongzhi) {//账户充值

            intent = new Intent(NewWalletActivity.this, Recharge.class);
            startActivity(intent);

        } else if (v.getId() == R.id.zhanghuzhuanzhang) {//帐户转账
            // Transfer is not opened directly; it first goes through the approval check.
            checkApproveZhuangzhang();


        } else if (v.getId() == R.id.huikuanguanli) {//汇款管理
            // Opens a web page built from BASE_SITE with a main page and a records page, each with
            // its own title.
            Web.startWebActivity(this, HttpMethods.BASE_SITE + "wap/#/wallet/remittance/add", getString(R.string.huikuangguanli),
                    HttpMethods.BASE_SITE + "wap/#/wallet/remittance/lists", getString(R.string.huikuangguanlijilv), null);


        } else if (v.getId() == R.id.bangdingyinhangka) {//绑定银行卡
            intent = new Intent(NewWalletActivity.this, BindBank.class);
            startActivity(intent);


        } else if (v.getId() == R.id.chongzhimima) {//重置支付密码

            intent = new Intent(NewWalletActivity.this, PaymentPassword.class);
            startActivity(intent);

        } else if (v.getId() == R.id.dianzitihuoquan) {//电子提货券

            Web.startWebActivity(this, HttpMethods.BASE_SITE + "wap/#/ticket", getString(R.string.dianzitihuoquan), null);


        } else if (v.getId() == R.id.gerenshoukuan) {//个人收款

            // Starts the receipt screen by its fully qualified class name through ActivityRouter
            // instead of a class reference.
            ActivityRouter.startActivity(this, "com.welvozo.app.mall.ReceiptCodeActivity");
        }
    }

    /**
     * 检测是否实名认证转账
     *
     */
    private void checkApproveZhuangzhang() {
        // A cached approved state opens the transfer screen at once, with no request.
        if (approveState == APPROVE_STATE_OVER) {
            startActivity(new Intent(NewWalletActivity.this, TransferAccounts.class));
            return;
        }
        // Otherwise it attaches observerZhuanzhang and requests user info; that observer then
        // opens the transfer screen or shows the dialog.
        observe(getViewModel().getUserInfoResultForZhuanzhang, observerZhuanzhang);
        getViewModel().getUserInfoForZhuanzhang();
    }

    /**
     * 检测是否实名认证
     *
     */
    private void checkApprove() {
        // Only refreshes approveState through the plain observer; nothing is opened when the
        // response arrives.
        if (approveState == APPROVE_STATE_OVER) {
            return;
        }
        observe(getViewModel().getUserInfoResult, observer);
        getViewModel().getUserInfo();
    }

    /**
     * 检测是否实名认证 提现
     */
    private void checkApproveTixian() {
        if (approveState == APPROVE_STATE_OVER) {
            return;
        }
        // Mirrors the transfer check, but an approved response opens the withdrawal screen.
        observe(getViewModel().getUserInfoResultForTixian, observerTixian);
        getViewModel().getUserInfoForTixian();

    }

    /**
     * 显示实名认证对话框
     */
    private void showAuthenDialog(final int state) {
        String content = null;
        String leftTitle = null;
        // Not approved and rejected states both get a custom confirm label and lead to
        // authentication; the pending state keeps the default label and only shows its message.
        if (state == APPROVE_STATE_NO) {
            leftTitle = getString(R.string.user_approve_suggest_yes);
            content = getString(R.string.user_approve_suggest_no_all);
        } else if (state == APPROVE_STATE_ING) {
            content = getString(R.string.user_approve_suggest_ing_all);
        } else if (state == APPROVE_STATE_FAIL) {
            content = getString(R.string.user_approve_suggest_obj_all);
            leftTitle = getString(R.string.user_approve_suggest_yes);
        }

        MyAlertDialog dialog = new MyAlertDialog(this, content);

        // The confirm label is changed only when a state set one, so the pending dialog keeps
        // MyAlertDialog's default text.
        if (!TextUtils.isEmpty(leftTitle)) {
            dialog.setYesText(leftTitle);
        }
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                // Confirm opens the authentication screen only for not-approved or rejected
                // states; for the pending state it just closes the dialog.
                if (state == APPROVE_STATE_NO || state == APPROVE_STATE_FAIL)
                    ActivityRouter.startActivity(NewWalletActivity.this, "com.welvozo.app.my.authentication.AuthenticationMVVM");
                dialog.dismiss();
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
        Log.i("TAG+++", getString(R.string.app_3_7_string_26));
        dialog.show();
    }

    /**
     * Stores the fresh approval state, so later transfer taps skip the request once it is
     * approved.
     */
    Observer<UserInfo> observerZhuanzhang = new Observer<UserInfo>() {
        @Override
        public void onChanged(UserInfo userInfo) {
            approveState = userInfo.getApprove_user();
            if (approveState == APPROVE_STATE_OVER) {
                intent = new Intent(NewWalletActivity.this, TransferAccounts.class);
                startActivity(intent);
            } else {
                showAuthenDialog(approveState);
            }
        }
    };
    Observer<UserInfo> observer = new Observer<UserInfo>() {
        @Override
        public void onChanged(UserInfo userInfo) {
            // Only caches the state, for the notice-driven refresh path.
            approveState = userInfo.getApprove_user();
        }
    };
    Observer<UserInfo> observerTixian = new Observer<UserInfo>() {
        @Override
        public void onChanged(UserInfo userInfo) {
            // Same flow as the transfer observer, but an approved state leads to Withdrawals.
            approveState = userInfo.getApprove_user();
            if (approveState == APPROVE_STATE_OVER) {
                intent = new Intent(NewWalletActivity.this, Withdrawals.class);
                startActivity(intent);
            } else {
                showAuthenDialog(approveState);
            }
        }
    };
    private String KEY_MONEY = "money";
    /**
     * Initialised at construction, so the list exists before initView hands it to both adapters.
     */
    private ArrayList<WalletInfo.Wallet> mItems = new ArrayList<>();

    /**
     * Callback contract that delivers a single approval state value.
     */
    public interface GetApproveStateCallBack {
        void onGetApproveState(int approveState);

    }
}
