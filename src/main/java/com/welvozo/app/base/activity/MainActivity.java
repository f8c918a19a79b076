/*
 * Hosts the app's main screen: five tab pages (group chat, chat, category, mall, me) shown in a
 * lazy pager under a strip of custom tab views. onCreate installs a crash reporter, passes
 * matching VIEW links to the QR parser and seeds the local region database once; initData builds
 * the fragments and fires the config requests, and initEvent wires the pager, the tabs and the
 * network listener. Events arriving in succeed are turned into a pending AccountError, which is
 * shown as an ErrorDialog at once if the activity is resumed, otherwise on the next onResume.
 * While IM is in use, a self-rescheduling 11-second timer polls the IM connection state until
 * onDestroy sets mDestroyed.
 */
package com.welvozo.app.base.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.AppApplication;
import com.welvozo.app.ErrorPush;
import com.welvozo.app.ImManager;
import com.welvozo.app.R;
import com.welvozo.app.RxBus;
import com.welvozo.app.base.base.BaseActivity;
import com.welvozo.app.base.fragment.EmptyFragment;
import com.welvozo.app.base.fragment.mall.MallHomeFragment;
import com.welvozo.app.base.fragment.mall.api.CommonMallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.fragment.mall.model.SignSettingBean;
import com.welvozo.app.base.fragment.me.MeFragment2;
import com.welvozo.app.base.fragment.me.NewMeFragment;
import com.welvozo.app.base.share.qr.QrCodeUtils;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.crash.CrashManager;
import com.welvozo.app.im.XsyImManager;
import com.welvozo.app.im.event.AccountError;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.event.ChatNunEvent;
import com.welvozo.app.im.event.NetNotices;
import com.welvozo.app.im.ui.dialog.error.ErrorDialog;
import com.welvozo.app.im.ui.fragment.chat.ChatFragment;
import com.welvozo.app.im.ui.fragment.chat.GroupChatFragment;
import com.welvozo.app.im.ui.view.RoundNumber;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.ui.fragment.findPwd.RetrievePwdFragment;
import com.welvozo.app.lg4e.ui.fragment.login.LoginFragment;
import com.welvozo.app.mall.CategoryFragment;
import com.welvozo.app.mall.db.City;
import com.welvozo.app.mall.db.CityImpl;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.my.RxNotice;
import com.welvozo.app.my.abstracts.LazyFragmentPagerAdapter;
import com.welvozo.app.my.beans.ActiveBean;
import com.welvozo.app.my.view.ActiveDialog;
import com.welvozo.app.my.view.NoScrollLazyViewPager;
import com.welvozo.app.utils.AppVerUtil;
import com.welvozo.app.utils.FileUtils;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.PinyinUtil;
import com.welvozo.app.utils.digest.EAICoderUtil;
import com.welvozo.im.ImConnectStateCallBack;
import com.welvozo.im.XsyIMClient;
import com.zxy.tiny.Tiny;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * 主界面 群聊，聊天，分类，商城，我 五个界面
 */
public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";
    public TabLayout mTlMain;
    public NoScrollLazyViewPager mVpMain;
    /**
     * Position i holds the page for tab i; selector, mTitles and this list must stay in the same
     * order, because tab index, icon, title and page are all looked up by the same index.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Assigned in initData before getSignSetting runs, whose callback writes the mall logo through
     * it.
     */
    private MallHomeFragment mallFragment;//商城首页
    private NewMeFragment meFragment2;//我
    private CommonMallApi mApi = new CommonMallApi();
    private Gson gson = new Gson();
    private int[] selector;
    private String[] mTitles;
    /**
     * Set to 3 in initData, the mall page's index, and selected at the end of initEvent.
     */
    private int mFirstShowPage = 0;
    // 断网状态检测
    private BroadcastReceiver networkChangeReceiver;
    /**
     * Non-null only when the API 21+ branch of setNetWorkChangeListener registered it; onDestroy
     * unregisters it and sets it back to null.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    private DrawerLayout mDrawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The crash handler is installed first, so a throw anywhere later in onCreate is already
        // reported.
        install();
        Intent intnetUri = new Intent(Intent.ACTION_VIEW, Uri.parse("xsyscheme://xsyhost/shop7?action=jjjjj&title=推送了一条消息"));
        intnetUri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Log.d("hwpush", "intnetUri=" + intnetUri.toUri(Intent.URI_INTENT_SCHEME));
        // 解析外部通过 VIEW 意图传入的二维码链接
        Intent in = getIntent();
        // Only a VIEW intent whose data string starts with "bfhsc" goes to the QR parser; any
        // other intent, or one without data, is ignored here.
        if (Intent.ACTION_VIEW.equals(in.getAction())) {//如果URI存在,根据协议解析URI
            Uri uri = in.getData();
            if (uri != null && uri.toString().startsWith("bfhsc")) {
                QrCodeUtils.createInstance(this).parseQrCode(uri.toString());
            }
        }
        // The layout is set and the three views are looked up before super.onCreate, so they are
        // non-null by the time the base class's onCreate runs.
        setContentView(R.layout.activity_main);
        // The translucent status bar is applied on every API level except 22.
        if (Build.VERSION.SDK_INT != 22) {
            Eyes.setTranslucent(this);
        }
        mDrawerLayout = findViewById(R.id.dl_main_tab);
        mTlMain = findViewById(R.id.tl_main);
        mVpMain = findViewById(R.id.vp_main);
        super.onCreate(savedInstanceState);
        // The flag defaults to true, so the first launch downloads the region list; insertCity
        // writes false only after a complete insert, so a failed or empty download is retried on
        // the next launch.
        boolean cityFrist = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("cityFrist22", true);
        if (cityFrist) {//初始化地址库
            loadCityList();
        }
        FileUtils.CreateFile();
        Tiny.getInstance().debug(false).init(getApplication());
        setSwipeBackEnable(false);
        Log.i(TAG, "onCreate: ===============");
        // A non-empty "weakPwd" extra sends the user straight to the change-password screen on top
        // of this one.
        String weakPwd = getIntent().getStringExtra("weakPwd");
        if (!TextUtils.isEmpty(weakPwd)) {
            startActivity(RetrievePwdFragment.getChangeLoginIntent(this));
        }
    }

    /**
     * 上传推送注册ID
     *
     * @param registerID 推送ID
     */
    private void sendRegisterId(String registerID, String token) {
        // A TreeMap keeps the parameters ordered by key.
        Map<String, Object> param = new TreeMap<>();
        // With no logged-in account the jid is still sent, as an empty string, rather than left
        // out.
        if (AppApplication.getInstance().getAccount() != null) {
            param.put("jid", Chat.getChatBarejid(AppApplication.getInstance().getAccount().innerAccount));
        } else {
            param.put("jid", "");
        }
        param.put("domain", "YOUR_PUSH_DOMAIN");
        param.put("token", registerID);
        param.put("mobile", token);
        // The reply is only logged, and errors end in the empty error consumer, so a failed upload
        // has no visible effect.
        mApi.sendPushData(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        Log.i(TAG, "accept: " + data.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Fetches the shop configuration and applies it to the me and mall pages. Only status 1 is
     * acted on; each enable flag equal to 0 switches the matching feature off, and other values
     * leave it as it is. Errors are swallowed by the empty error consumer.
     */
    private void getSignSetting() {
        TreeMap<String, Object> param = new TreeMap<>();
        mApi.getShopConfig(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        if (baseEntity.getStatus() == 1) {
                            // Serialising getData() back to JSON and parsing it again maps
                            // whatever object it returns onto SignSettingBean's fields.
                            SignSettingBean bean = gson.fromJson(gson.toJson(baseEntity.getData()), SignSettingBean.class);
                            if (bean.getIs_enable_sign() == 0) {
                                // meFragment2 and mallFragment are safe to use only because
                                // initData assigns them before calling this method.
                                meFragment2.closeSign();
                            }
                            if (bean.getIs_enable_offlinesupply() == 0) {
                                meFragment2.closeOffline();
                            }
                            meFragment2.setLiveSwitch(bean.getLivevideo());
                            // Logos of five characters or fewer are ignored: "a.png" (length 5) is
                            // skipped, "ab.png" (length 6) is applied.
                            if (bean.getLogo_mobile() != null && bean.getLogo_mobile().length() > 5) {
                                mallFragment.setLogo(bean.getLogo_mobile());
                            }
                            // The app-disabled notice is posted on RxBus as an AccountError with
                            // code 4692; if it reaches succeed, showDialg treats 4692 as
                            // non-cancelable, so the only way out of that dialog is the logout
                            // path.
                            if (bean.getIs_enable_app() == 0) {
                                RxBus.getInstance().post(new AccountError(getString(R.string.app_string_1), bean.getApp_disable_msg(),
                                        4692));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * 获取活动，有活动图片时弹出活动对话框
     */
    private void getActive() {
        // Uses the same Gson round trip as getSignSetting; the dialog opens only when status is 1
        // and the bean has a non-empty image string.
        TreeMap<String, Object> param = new TreeMap<>();
        mApi.getActive(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        if (baseEntity.getStatus() == 1) {
                            ActiveBean bean = gson.fromJson(gson.toJson(baseEntity.getData()), ActiveBean.class);
                            if (bean != null && bean.getImage() != null && !TextUtils.isEmpty(bean.getImage())) {
                                new ActiveDialog(MainActivity.this, bean).show();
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
    protected void initData() {
        // Tab order: group chat, chat, category, mall, me. The same order is used for the
        // fragments added below and is expected of the title array.
        selector = new int[]{
                R.drawable.main_tab_selector_group,
                R.drawable.main_tab_selector_chat,
                R.drawable.main_tab_selector_cate,
                R.drawable.main_tab_selector_mall,
                R.drawable.main_tab_selector_me
        };
        mTitles = getResources().getStringArray(R.array.main_tab_names);
        GroupChatFragment groupChatFragment = new GroupChatFragment();
        mFragmentList.add(groupChatFragment);
        ChatFragment chatFragment = new ChatFragment();
        mFragmentList.add(chatFragment);
        mallFragment = new MallHomeFragment();
        // The category page is added before the mall page, which puts the mall at index 3.
        mFragmentList.add(new CategoryFragment());
        mFragmentList.add(mallFragment);
        meFragment2 = new NewMeFragment();
        mFragmentList.add(meFragment2);
        mFirstShowPage = 3;//默认显示商城Tab
        // Both requests start here, after mallFragment and meFragment2 exist, because their
        // callbacks write into those fragments.
        getActive();
        getSignSetting();
        // The receiver is registered only when IM is in use; onDestroy unregisters it under the
        // same condition.
        if (ImManager.getInstance().isImUse()) {
            registerReceiver(mChatConnecteStateBd, new IntentFilter("chat.connect.state.changed"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        // Re-checks the IM service on every return to the foreground, with whatever account is
        // current (possibly null).
        ImManager.getInstance().checkImServiceIsRunning(this, AppApplication.getInstance().getAccount());
        LogUtil.i(TAG, mError + "onResume");
        // An error that arrived while paused is shown 500 ms after resuming; removing pending
        // messages first keeps several quick resumes from queuing the dialog more than once.
        if (mError != null) {
            mHandler.removeMessages(MSG_SHOW_ERROR_DIALOG);
            mHandler.sendEmptyMessageDelayed(MSG_SHOW_ERROR_DIALOG, 500);
        }
        // Restarts the polling chain; postDelaycheckSynTime disposes the previous timer, so each
        // resume starts a fresh 11-second countdown.
        postDelaycheckSynTime();
    }

    /**
     * Below API 21 a connectivity broadcast receiver is used, otherwise a NetworkCallback for
     * networks with the INTERNET capability. In both branches each event runs a version check with
     * an empty callback, but only while the activity is not paused. initEvent calls this once;
     * onDestroy removes whichever listener was registered.
     */
    public void setNetWorkChangeListener() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            networkChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (isPause) {
                        return;
                    }
                    new AppVerUtil(context, 1).checkVer(() -> {
                    });
                }
            };
            getActivity().registerReceiver(networkChangeReceiver, intentFilter);
        } else {
            ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(
                    Context.CONNECTIVITY_SERVICE
            );
            // instanceof is also false for null, so a missing system service skips registration
            // and leaves networkCallback null.
            if (manager instanceof ConnectivityManager) {
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        if (isPause) {
                            return;
                        }
                        new AppVerUtil(MainActivity.this, 1).checkVer(() -> {
                        });
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                    }
                };

                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                manager.registerNetworkCallback(
                        builder.build(), networkCallback
                );
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here on, account errors are only stored in mError and network events skip the
        // version check until onResume.
        isPause = true;
    }

    private final int MSG_SHOW_ERROR_DIALOG = 1;
    /**
     * A Handler created without a looper binds to the thread that creates it, here the main thread
     * that creates the activity, so showDialg runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_ERROR_DIALOG) {
                showDialg();
            }
        }
    };
    ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * Read by succeed, the network listeners and onResume; true between onPause and the next
     * onResume.
     */
    private boolean isPause = false;

    /**
     * Dispatches bus events by type. RxNotice type 3 finishes the activity; type 12 stores a
     * set-password error with code 4694; type 13 drops any pending error and dismisses the open
     * dialog. Types 12 and 13 return early, while other RxNotice types and other objects go on to
     * the checks below.
     */
    @Override
    public void succeed(Object object) {
        if (object instanceof RxNotice) {
            RxNotice rxNotice = (RxNotice) object;
            if (rxNotice.mType == 3) {
                finish();
            } else if (rxNotice.mType == 12) {
                // Code 4694 makes the dialog non-cancelable, and its button opens the
                // change-password screen instead of logging out.
                mError = new AccountError(getString(R.string.main_set_pwd_title),
                        getString(R.string.main_set_pwd_content),
                        4694);
                // While paused the error stays in mError and onResume shows it 500 ms later.
                if (!isPause) {
                    showDialg();
                }
                Log.d(TAG, "rxnotice force set pwd");
                return;
            } else if (rxNotice.mType == 13) {
                mError = null;
                if (mErrorDialog != null) {
                    mErrorDialog.dismissAllowingStateLoss();
                }
                Log.d(TAG, "rxnotice remove force set pwd");
                return;
            }
        }
        if (object instanceof AccountError) {
            // A newer error replaces any one still pending, so only the latest is shown.
            mError = (AccountError) object;
            LogUtil.i(TAG, mError + "succeed");
            if (!isPause) {
                showDialg();
            }
        }
        if (object instanceof ChatNunEvent) {
            ChatNunEvent event = (ChatNunEvent) object;
            // Relies on initEvent having added the custom tab views; tab 1 is the chat tab and tab
            // 0 the group tab.
            RoundNumber number = (RoundNumber) mTlMain.getTabAt(1).getCustomView().findViewById(R.id.tab_number);
            // The badge text is cleared, so the count only decides visibility: 0 or a negative
            // count hides it, 1 or more shows it.
            number.setMessage("");
            if (event.num <= 0) {
                number.setVisibility(View.GONE);
            } else {
                number.setVisibility(View.VISIBLE);
            }
            RoundNumber groupNumber = (RoundNumber) mTlMain.getTabAt(0).getCustomView().findViewById(R.id.tab_number);
            groupNumber.setMessage("");
            if (event.groupnum <= 0) {
                groupNumber.setVisibility(View.GONE);
            } else {
                groupNumber.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The error waiting to be shown; null means nothing is pending. showDialg sets it back to null
     * only once the dialog has been shown.
     */
    private AccountError mError;
    ErrorDialog mErrorDialog = null;

    /**
     * Shows the pending error, first dismissing any previous dialog so only one is on screen.
     * Codes 10002, 4692, 4693 and 4694 make it non-cancelable; every other code gives a
     * dismissable dialog whose button only closes it.
     */
    private void showDialg() {
        if (mError == null) {
            return;
        }
        Log.d(TAG, "showDialog()" + mError.toString());
        if (mErrorDialog != null) {
            mErrorDialog.dismissAllowingStateLoss();
        }
        mErrorDialog = new ErrorDialog();
        if (10002 == mError.errorCode ||
                4692 == mError.errorCode ||
                4693 == mError.errorCode ||
                4694 == mError.errorCode) {
            mCancelable = false;
        } else {
            mCancelable = true;
        }
        mErrorDialog.setArguments(ErrorDialog.getBundle(
                mError.title, mError.message,
                mCancelable, mError.errorCode));
        mErrorDialog.setIErrorClick(type -> {
            mErrorDialog.dismiss();
            // mCancelable is a field, so the value read here is the one set by the latest
            // showDialg call when the button is pressed.
            if (!mCancelable) {
                if (type == 4694) {
                    startActivity(RetrievePwdFragment.getChangeLoginIntent(this));
                } else {
                    // On a successful logout RxNotice(3) is posted, which also makes succeed
                    // finish this activity, then the login screen opens; on failure the info text
                    // is shown; a null result does nothing.
                    DataRepository.getInstance().logout(result -> {
                        if (result != null) {
                            if (result.isSuccess()) {
                                RxBus.getInstance().post(new RxNotice(3));
                                startActivity(LoginFragment.getIntent(this));
                                finish();
                            } else {
                                showMsg(result.getInfo());
                            }
                        }
                    });
                }
            }
        });
        // If show throws, for example after the activity state has been saved, the exception is
        // swallowed and mError is kept, so the next onResume tries again.
        try {
            mErrorDialog.show(getSupportFragmentManager(), mErrorDialog.getClass().getSimpleName());
            mError = null;
        } catch (Exception e) {
        }
    }

    /**
     * Set in showDialg from the error code and read later by the dialog's click handler.
     */
    private boolean mCancelable = true;

    @Override
    protected void initEvent() {
        // The page count comes from mTitles, so the title array must not be longer than
        // mFragmentList; pages are the prebuilt fragments, not new instances.
        mVpMain.setAdapter(new LazyFragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            protected Fragment getItem(ViewGroup viewGroup, int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });

        // Asks the parent, such as the drawer, not to take the touch, and returns false so the
        // pager still handles the event itself.
        mVpMain.setOnTouchListener((view, motionEvent) -> {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        mVpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mVpMain.getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onPageSelected(int position) {
                // Remembers the current page so the login gate below can restore the previous tab.
                mNowPager = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Builds one custom tab per icon with its title and a hidden badge; a badge appears only
        // after succeed receives a ChatNunEvent.
        for (int i = 0; i < selector.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.main_tab_item, null, false);
            ImageView tabIv = (ImageView) view.findViewById(R.id.tab_iv);
            tabIv.setImageResource(selector[i]);
            TextView tabTv = (TextView) view.findViewById(R.id.tab_tv);
            tabTv.setText(mTitles[i]);
            tabTv.setTextColor(getResources().getColorStateList(R.color.main_tab_tv_color));
            RoundNumber number = view.findViewById(R.id.tab_number);
            number.setVisibility(View.GONE);
            tabTv.setText(mTitles[i]);
            mTlMain.addTab(mTlMain.newTab().setCustomView(view));
        }
        // Tabs were added before this listener, so TabLayout's automatic selection of the first
        // added tab never ran the gate. For group chat, chat or me pages the user must be logged
        // in; otherwise the previous tab is selected again and the login screen opens without the
        // pager being moved.
        mTlMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                Fragment fragment = mFragmentList.get(position);
                if ((mFragmentList != null && fragment instanceof NewMeFragment)
                        || fragment instanceof MeFragment2
                        || fragment instanceof ChatFragment
                        || fragment instanceof GroupChatFragment
                        || fragment instanceof EmptyFragment) {
                    if (!isLogined()) {
                        mTlMain.getTabAt(mNowPager).select();
                        startActivity(LoginFragment.getIntent(MainActivity.this));
                        return;
                    }
                }
                if (mFragmentList != null) {
                    if (mFragmentList.get(position) instanceof MeFragment2) {
                        ((MeFragment2) mFragmentList.get(position)).onPageSelect();
                    }
                }
                mVpMain.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // A limit equal to the number of pages keeps every fragment alive once it has been
        // created.
        mVpMain.setOffscreenPageLimit(mFragmentList.size());
        // Goes through the listener above; the mall page at index 3 is not login-gated, so the
        // pager moves to it and onPageSelected updates mNowPager.
        mTlMain.getTabAt(mFirstShowPage).select();
        setNetWorkChangeListener();
    }

    private int mNowPager = 2;

    /**
     * 加载城市列表
     */
    private void loadCityList() {
        // Only a response with status 1 and a non-empty list reaches insertCity; on any other
        // outcome the first-run flag stays true.
        TreeMap<String, Object> param = new TreeMap<>();
        mApi.getZoning(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(this) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            Gson gson = new Gson();
                            String jsonStr = gson.toJson(baseEntity.getData());
                            // The TypeToken keeps the element type, so the re-serialised data
                            // parses as a List of City rather than of generic maps.
                            List<City> list = gson.fromJson(jsonStr, new TypeToken<List<City>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                insertCity(list);
                            }
                        }

                    }
                });
    }

    /**
     * 向本地数据库插入数据，存放省、市、区
     *
     * @param dataList 省份列表（含下级市、区）
     */
    private void insertCity(List<City> dataList) {
        // Flattens the three-level tree into provinces, cities and areas. For example, 2 provinces
        // with 3 cities each and 4 areas per city give 2, 6 and 24 rows. The table is cleared
        // first, so each run replaces the whole data set, and the flag is cleared only after all
        // three inserts.
        List<City> mProvince = new ArrayList<City>();
        List<City> mCity = new ArrayList<City>();
        List<City> mArea = new ArrayList<City>();
        for (int i = 0; i < dataList.size(); i++) {//一级省份
            City province = dataList.get(i);
            mProvince.add(province);
            // Index i of mProvince is the province just added, so this tags that same object.
            mProvince.get(i).setType("province");
            mCity.addAll(mProvince.get(i).getChild());//地市
        }
        for (int i = 0; i < mCity.size(); i++) {
            City city = mCity.get(i);
            // Cities and provinces are tagged with a type here; areas keep whatever type the
            // parsed data gave them.
            city.setType("city");
            mArea.addAll(city.getChild());//区域
        }
        CityImpl cityImpl = new CityImpl();
        cityImpl.delAll();
        cityImpl.insertCityList(filledData(mProvince));
        cityImpl.insertCityList(filledData(mCity));
        cityImpl.insertCityList(filledData(mArea));
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("cityFrist22", false).apply();
    }

    /**
     * Gives each entry an index letter from the first letter of its name's pinyin: one uppercase A
     * to Z letter is kept, any other result becomes "#". Entries whose name yields no pinyin are
     * dropped, so they never reach the database.
     */
    private List<City> filledData(List<City> date) {
        List<City> mSortList = new ArrayList<>();

        for (int i = 0; i < date.size(); i++) {
            City sortModel = date.get(i);
            //汉字转换成拼音
            String pinyin = PinyinUtil.formatToPinYin(sortModel.getName().trim());
            if (pinyin == null || pinyin.length() < 1) {
                continue;
            }
            City sort = new City();
            String sortString = PinyinUtil.firstPinYin(pinyin);
            // The pattern matches exactly one uppercase letter, so a lowercase or multi-character
            // result also falls to "#".
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
                sort.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
                sort.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;


    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so onDestroy does not
        // run and the polling timer keeps going.
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("现在销毁=====MainAc");
        // Every file under FileUtils.SDPATH is deleted when this screen is destroyed.
        FileUtils.deleteAllFiles(new File(FileUtils.SDPATH));
        // Only the listener matching the API branch taken in setNetWorkChangeListener is non-null,
        // so only that one is removed.
        if (null != networkChangeReceiver) {
            getActivity().unregisterReceiver(networkChangeReceiver);
        }
        if (null != networkCallback) {
            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        CrashManager.uninstall();
        // Same condition as the registration in initData; unregisterReceiver throws for a receiver
        // that was never registered, and that exception is swallowed.
        if (ImManager.getInstance().isImUse()) {
            if (mChatConnecteStateBd != null) {
                try {
                    unregisterReceiver(mChatConnecteStateBd);
                } catch (Exception e) {
                }
            }
        }
        // Locks the same monitor as the synchronized postDelaycheckSynTime, so a reschedule cannot
        // slip in between setting mDestroyed and disposing; any later call sees mDestroyed and
        // returns.
        synchronized (this) {
            mDestroyed = true;
            if (mDisposable != null) {
                mDisposable.dispose();
            }
        }
    }

    /**
     * Reports uncaught exceptions through ErrorPush on the main thread, with the exception text
     * and its stack trace; any throw from the reporting is caught so it cannot fail again.
     */
    private void install() {
        CrashManager.install(new CrashManager.ExceptionHandler() {
            @Override
            public void handlerException(final Thread t, final Throwable thr) {
                // post到主线程
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (thr != null) {
                                ErrorPush.pushAbnormal(
                                        MainActivity.this, 1,
                                        MainActivity.this.getString(R.string.app_string_2)
                                        , "mainactivity", "100", "200",
                                        "", "",
                                        thr.toString() + "\n\n错误" + Log.getStackTraceString(thr));
                            }
                        } catch (Throwable th) {
                        }
                    }
                });
            }
        });
    }

    /**
     * Only a "chat.connect.state.changed" broadcast with state 1 is forwarded as NetNotices; a
     * missing extra reads as 0 and is ignored, like every other state.
     */
    BroadcastReceiver mChatConnecteStateBd = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("chat.connect.state.changed")) {
                int state = intent.getIntExtra("state", 0);
                if (state == 1) {
                    RxBus.getInstance().post(new NetNotices(state));
                }
            }
        }
    };

    /**
     * Does nothing without an account, a user name and an access token; otherwise the IM password
     * is an MD5 digest of a constant prefix followed by innerAccount, and it is passed to the IM
     * manager with that account.
     */
    public void checkImServiceIsRunning() {
        Account account = AppApplication.getInstance().getAccount();
        if (account == null || TextUtils.isEmpty(account.userName) || TextUtils.isEmpty(account.getAccessToken())) {
            return;
        }
        String chatBareAccount = account.innerAccount;
        String pwd = "YOUR_IM_PASSWORD_SALT" + chatBareAccount;
        pwd = EAICoderUtil.getMD5Code(pwd);
        XsyImManager.getInstance().checkImServiceIsRunning(this, chatBareAccount, pwd);
    }

    /**
     * The single pending polling timer; each postDelaycheckSynTime call replaces it.
     */
    private Disposable mDisposable;
    /**
     * Set only in onDestroy, under the same lock as postDelaycheckSynTime, and stops the polling
     * chain.
     */
    private boolean mDestroyed = false;

    /**
     * Schedules one IM state check 11 seconds later on the io scheduler, and each outcome calls
     * this method again: a missing account shows a message and retries, a state callback posts
     * NetNotices and retries, and an exception retries. For example, resuming at 0 s gives a check
     * at 11 s and the next one about 11 s after the callback. The chain stops only when IM is not
     * in use or mDestroyed is set.
     */
    private synchronized void postDelaycheckSynTime() {
        if (!ImManager.getInstance().isImUse()) {
            Log.w(TAG, getString(R.string.app_3_7_string_1));
            return;
        }
        if (mDestroyed) {
            return;
        }
        Log.d("xccLive", "postDelaycheckSynTime()--");
        // Disposing the old timer keeps calls from onResume and from the chain itself from
        // stacking parallel timers.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        mDisposable = Observable.timer(11, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(
                new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        try {
                            Account account = AppApplication.getInstance().getAccount();
                            if (account == null || TextUtils.isEmpty(account.getAccessToken())) {
                                showMsg("登录状态错误，请重新登录");
                                Log.d("xccLive", "account == null || account.getAccessToken = null");
                                postDelaycheckSynTime();
                            } else {
                                XsyIMClient.getInstance().checkImConnecteState(account.innerAccount, new ImConnectStateCallBack() {
                                    @Override
                                    public void onStateChange(int state) {
                                        Log.d("xccLive", "postDelaycheckSynTime()--" + state);
                                        try {
                                            // State 2 also re-runs the IM service check; both
                                            // branches post the raw state on RxBus.
                                            if (state == 2) {
                                                checkImServiceIsRunning();
                                                RxBus.getInstance().post(new NetNotices(state));
                                            } else {
                                                RxBus.getInstance().post(new NetNotices(state));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Rescheduling happens even if posting the event threw, so
                                        // one failure does not end the chain.
                                        postDelaycheckSynTime();
                                    }
                                });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            postDelaycheckSynTime();
                        }

                    }
                });
    }
}
