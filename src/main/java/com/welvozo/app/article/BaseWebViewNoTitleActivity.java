/*
 * Shows an article in a WebView, loaded either from a previously captured copy of its HTML, from
 * an inline HTML string or from a URL, with a paged comment list, an article like toggle and a row
 * of share buttons below it. initView sets up the WebView and wires every listener, and initData
 * fetches the article info and the first comment page. All requests deliver their results on the
 * main thread through BaseSubscriber callbacks registered in mCompositeDisposable. The comment and
 * like handlers share page, comList and mInfoBean, and after a status of 1 they adjust those
 * counts locally. Two timers shrink the share bar's expanded label back after it has been
 * scrolled.
 */
package com.welvozo.app.article;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.share.AppShare;
import com.welvozo.app.base.share.QQShareInstance;
import com.welvozo.app.base.share.ShareListener;
import com.welvozo.app.base.share.ShareNoidDialog;
import com.welvozo.app.base.share.WxShareInstance;
import com.welvozo.app.base.share.bean.ShareData;
import com.welvozo.app.common.R;
import com.welvozo.app.common.R2;
import com.welvozo.app.im.pojo.Share2Con;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.mall.util.ImageUtil;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.my.view.CircularImage;
import com.welvozo.app.my.view.ShareDialog;
import com.welvozo.app.ui.view.HorizontalScrollScrollView;
import com.welvozo.app.ui.view.NoScrollListView;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableScrollView;
import com.welvozo.app.utils.Acache;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.AndroidShare;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.SpUtil;
import com.welvozo.app.utils.ThreadManager;
import com.tencent.tauth.UiError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * 无需要头部样式的WebViewActivity
 */
public class BaseWebViewNoTitleActivity extends BaseActivity {

    private static final String APP_CACAHE_DIRNAME = "/cache";

    /**
     * Tapping this scrolls contentView so that the top of the comment list reaches the top of the
     * viewport.
     */
    @BindView(R2.id.command)
    ImageView command;

    /**
     * Shows the all-comments label, followed by the count whenever remark_num is above zero.
     */
    @BindView(R2.id.allpinglun)
    TextView allpinglun;

    /**
     * Visible only when comList is empty after a comment page has been applied; the list view is
     * hidden at the same time.
     */
    @BindView(R2.id.nodata)
    TextView nodata;

    /**
     * Horizontal share bar. Scrolling it swaps in the big label and restarts the collapse timer;
     * touching the body swaps the small label back.
     */
    @BindView(R2.id.bottom_lin)
    HorizontalScrollScrollView bottomLin;

    @BindView(R2.id.big_label)
    LinearLayout bigLabel;

    @BindView(R2.id.small_label)
    LinearLayout smallLabel;
    /**
     * Only pull-up is enabled. Load-more calls getCommandList with the current page, and
     * loadmoreFinish reports 0 on a response or 1 on an error.
     */
    @BindView(R2.id.refreshView_2222)
    PullToRefreshLayout refreshView;

    /**
     * Icon, background and text of this like control are all set by setStatus from mInfoBean's
     * is_updown.
     */
    @BindView(R2.id.dianzan)
    ImageView dianzan;
    @BindView(R2.id.dianzan_lin)
    LinearLayout dianzanLin;

    @BindView(R2.id.zan_num)
    TextView zanNum;
    /**
     * Listener handed to the WX and QQ share helpers in share(data, type); its callbacks are
     * empty, so a completed share gives no feedback.
     */
    private ShareListener shareListener = new ShareListener() {
        @Override
        public void shareSuccess() {

        }

        @Override
        public void shareCancel() {
        }

        @Override
        public void shareFailure(UiError uiError) {
        }
    };

    /**
     * Thumbnail for WX shares. It is reset to null before each share so an earlier logo is not
     * reused, and once loaded it is replaced by a 48 by 48 scaled copy.
     */
    Bitmap bitmap;

    /**
     * 输入框的弹窗
     */
    private FindCommandDialog mDialog;

    @BindView(R2.id.send_command)
    TextView sendCommand;

    @BindView(R2.id.find_command_list)
    NoScrollListView findCommandList;

    private FindCommandAdapter commandAdapter;

    /**
     * The same list instance is given to commandAdapter, so changing it and then calling
     * notifyDataSetChanged is how the list view updates.
     */
    private List<CommandEntity> comList = new ArrayList<>();

    /**
     * Next comment page to request. It starts at 1, is reset to 1 before a full reload, and only
     * grows after a non-empty page arrives.
     */
    int page = 1;

    @BindView(R2.id.find_share_wx_pyq)
    ImageView findShareWxPyq;

    @BindView(R2.id.command_sum)
    TextView commandSum;


    @BindView(R2.id.fujian)
    ImageView fujian;


    /**
     * True while the big label shows after a scroll of bottomLin; timerTask2 clears it once the
     * bar has been scrolled back to the start.
     */
    private boolean isbig = false;

    /**
     * timer fires 3000 ms after the latest scroll to collapse the label; timer2 then scrolls the
     * bar back 500 ms later.
     */
    private Timer timer;
    private TimerTask task;
    private Timer timer2;
    private TimerTask task2;
    private String key;
    private String sysName;

    /**
     * Holds either an http link or raw HTML markup. It is also the prefix of the page-cache key,
     * url + "1".
     */
    private String url = "";//连接
    /**
     * Article id, sent as id, article_id or target in the article, like, share and comment-list
     * requests.
     */
    private String id_2;

    /**
     * HTML escaping is disabled so that <, > and & inside getData() stay literal when the data is
     * written back to JSON before being parsed into beans.
     */
    private Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private ArticleApi mApi = new ArticleApi();

    /**
     * Every subscriber in this class registers here; onDestroy disposes them all so late responses
     * do not touch destroyed views.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Stores the start page's captured innerHTML under the key url + "1".
     */
    private Acache mAcache;
    private AndroidShare androidShare;

    /**
     * HTML代码重新设置图片样式的代码段
     */
    public final String HTML_STYLE = "<style type=\"text/css\">\n" +
            "img,iframe,video {height:auto; max-width:100%; word-break:break-all;} \n" +
            "</style>\n";

    /**
     * Looked up with findViewById rather than bound, and used by initView, the back handlers,
     * onStop and onDestroy.
     */
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_webview_notitlet);
    }

    @Override
    public void initView() {
        // Must run before any @BindView field below is touched, or those fields are still null.
        ButterKnife.bind(this);
        mAcache = Acache.get(this);

        androidShare = new AndroidShare(this);

        Intent intent = getIntent();
        // The url extra may be a link or inline HTML (see initDatas); the id extra is the article
        // id used by every request.
        url = intent.getStringExtra("url");
        id_2 = intent.getStringExtra("id");

        LogUtil.d("zhaojihao", url);

        mWebView = (WebView) findViewById(R.id.baseweb_webview);
        WebSettings settings = mWebView.getSettings();

        // JavaScript must be on for evaluateJavascript in onPageFinished to return the page
        // source.
        settings.setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());

        // 设置优先渲染UI界面
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setUseWideViewPort(false);
        settings.setAllowFileAccess(false);
        settings.setBuiltInZoomControls(false);

        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        settings.setDomStorageEnabled(true);

        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        // Captured HTML from an earlier visit. Whether it exists decides both the cache mode and
        // whether the page is rendered from it instead of loaded.
        String asString = mAcache.getAsString(url + "1");





        settings.setDatabaseEnabled(true);
        // Private app directory named database, used as the WebView database path.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dir);

        // With a captured copy present, cached resources are used before the network so images in
        // that HTML can load without a connection.
        if (asString == null || TextUtils.isEmpty(asString)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//先使用缓存，再打开网络
        }
        // 1024 * 1024 * 12 = 12,582,912 bytes of application cache.
        settings.setAppCacheMaxSize(1024 * 1024 * 12);
        settings.setAppCacheEnabled(true);
        String cacheDirPath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();

        settings.setAppCachePath(cacheDirPath);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // 把起始页面的源码交给 InJavaScriptLocalObj 缓存
                if (!view.canGoBack()) {
                    // Only runs on the first page of history, so pages reached by links never
                    // replace the captured source. The callback value is a JSON string literal: a
                    // value such as "\"<head>..\"" is unquoted by gson to <head>.., and a JSON
                    // null becomes Java null and is skipped.
                    view.evaluateJavascript("document.getElementsByTagName('html')[0].innerHTML",
                            value -> {
                                String html = value == null ? null : gson.fromJson(value, String.class);
                                if (html != null) {
                                    // showSource writes only when no copy is cached yet, so the
                                    // first capture is the one that stays.
                                    new InJavaScriptLocalObj().showSource(html);
                                }
                            });
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens inside this WebView instead of an external browser; returning
                // true reports that loading is already handled here.
                view.loadUrl(url);
                return true;
            }
        });

        // The captured innerHTML gets HTML_STYLE prepended so images, iframes and videos fit the
        // width; without a capture, initDatas loads the link or markup.
        if (asString != null && !TextUtils.isEmpty(asString)) mWebView.loadDataWithBaseURL("", HTML_STYLE + asString,
                "text/html", "UTF-8", null);
        else initDatas();


        // Adapter callbacks report a type: 1 likes the comment, 2 opens replies or a reply box, 3
        // deletes the comment.
        commandAdapter = new FindCommandAdapter(BaseWebViewNoTitleActivity.this, comList);

        commandAdapter.SetOnClick(new FindCommandAdapter.OnClick() {
            @Override
            public void Onclick(int position, int type) {
                if (type == 1) {
                    addZan(position, comList.get(position).getId());
                } else if (type == 2) {
                    // A comment that already has replies opens its detail screen. Otherwise the
                    // dialog opens in mode 1 with the author's nickname and the comment id as the
                    // reply parent.
                    if (comList.get(position).getReply_num() > 0) {
                        Intent intent = new Intent(BaseWebViewNoTitleActivity.this, CommantDetailActivity.class);
                        intent.putExtra("id", comList.get(position).getId());
                        startActivity(intent);
                    } else {
                        mDialog.show(1, comList.get(position).getNickname(), comList.get(position).getId());
                    }
                } else if (type == 3) {
                    delCom(position, comList.get(position).getId());
                }
            }
        });
        findCommandList.setAdapter(commandAdapter);
        refreshView.onlyPullUp();
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resets to the first page before initData, so getCommandList clears comList
                // instead of appending to it.
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                getCommandList();
            }
        });
        // sendCom posts a top-level comment and sendReply posts a reply under pId; the dialog is
        // dismissed before each request starts.
        mDialog = new FindCommandDialog(BaseWebViewNoTitleActivity.this);
        mDialog.SetSendCom(new FindCommandDialog.SendCom() {
            @Override
            public void sendCom(String con) {
                mDialog.dismiss();
                addCommand(con);
            }

            @Override
            public void sendReply(String pId, String con) {
                mDialog.dismiss();
                addReply(pId, con);

            }
        });

        bottomLin.setScrollViewListener(new HorizontalScrollScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(HorizontalScrollScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The first scroll of a cycle swaps in the big label. Every scroll event cancels
                // the pending timer and schedules a new one, so the collapse happens 3 s after the
                // last scroll.
                if (!isbig) {
                    bigLabel.setVisibility(View.VISIBLE);
                    smallLabel.setVisibility(View.GONE);
                }
                if (timer == null) {
                    timerTask();
                } else {
                    timer.cancel();
                    timerTask();
                }
                isbig = true;
            }
        });

        bottomLin.setOnClickListener(view -> {
        });
        findViewById(R.id.body).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // While expanded, any touch on the body collapses the label at once and schedules
                // the 500 ms scroll-back. Returning false lets the touch carry on to normal
                // handling.
                if (isbig) {
                    smallLabel.setVisibility(View.VISIBLE);
                    bigLabel.setVisibility(View.GONE);
                    timerTask2();
                }
                return false;
            }
        });
        sendCommand.setOnClickListener(v -> {
            // Logged-in users get the dialog in mode 0 for a top-level comment; others are sent to
            // the login fragment by class name, and failures there are ignored.
            if (AppApplication.getInstance().getAccount() != null) {
                mDialog.show(0, "", "");
            } else {
                try {
                    ActivityRouter.startEmptyContentActivity(BaseWebViewNoTitleActivity.this, "com.welvozo.app.lg4e.ui.fragment.login.LoginFragment");
                } catch (Exception e) {
                }
            }
        });
        findViewById(R.id.img_back).setOnClickListener(v -> {
            // Steps back through WebView history first and finishes only when there is no earlier
            // page.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        });
        command.setOnClickListener(view -> {
            // 滚动到评论列表
            contentView.scrollTo(0, findCommandList.getTop());
        });
        findViewById(R.id.share).setOnClickListener(v -> share());
        contentView.setScrollViewListener(new PullableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(PullableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The author header with the avatar appears once px2dip of the vertical offset
                // exceeds 305, and hides again at or below that value.
                if (AllUtils.px2dip(BaseWebViewNoTitleActivity.this, y) > 305) {
                    topLin.setVisibility(View.VISIBLE);
                    avatar.setVisibility(View.VISIBLE);
                } else {
                    topLin.setVisibility(View.GONE);
                    avatar.setVisibility(View.GONE);
                }
            }
        });
    }

    @BindView(R2.id.avatar)
    CircularImage avatar;

    @BindView(R2.id.username)
    TextView username;
    @BindView(R2.id.time)
    TextView creatTime;

    /**
     * Header row that is visible only past the scroll threshold set in initView.
     */
    @BindView(R2.id.top_lin)
    LinearLayout topLin;

    @BindView(R2.id.contentView)
    PullableScrollView contentView;

    /**
     * Null until the article-info response arrives; the like toggle, setStatus and the
     * comment-count updates read and change it.
     */
    private ArticleInfoBean mInfoBean;

    private void share() {
        String appId = SpUtil.getShareQQAppid();
        // If either a QQ or a WX app id is configured, the AppShare dialog handles sharing; with
        // neither, the share data is fetched and shown in ShareNoidDialog through type 0.
        if (appId != null && !TextUtils.isEmpty(appId) || (SpUtil.getShareWXAppid() != null && !TextUtils.isEmpty(SpUtil.getShareWXAppid()))) {
            new AppShare(BaseWebViewNoTitleActivity.this, 1).show("article", id_2, new ShareListener() {
                @Override
                public void shareSuccess() {
                }

                @Override
                public void shareCancel() {

                }

                @Override
                public void shareFailure(UiError uiError) {
                    // Only a failed share gives feedback, shown as the error detail in a toast.
                    ToastUtil.showToast(uiError.errorDetail);
                }
            });
        } else getShare(0);
    }


    /**
     * Called on first load, on pull refresh and after a comment or reply is posted, so it reloads
     * both the comment page and the article info.
     */
    @Override
    public void initData() {


        // The requests start on the normal pool, but observeOn moves their callbacks to the main
        // thread, so the view updates inside them run on the UI thread.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                getCommandList();
                Map<String, Object> map = new TreeMap<>();
                map.put("id", id_2);
                mApi.getArticleInfo(map)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BaseEntity>(BaseWebViewNoTitleActivity.this, mCompositeDisposable) {
                            @Override
                            public void onNexts(BaseEntity stringBaseEntity) {

                                // A status of 1 means success. getData() is untyped, so it is
                                // written back to JSON and parsed into ArticleInfoBean.
                                if (stringBaseEntity.getStatus() == 1) {
                                    String json = gson.toJson(stringBaseEntity.getData());

                                    mInfoBean = gson.fromJson(json, ArticleInfoBean.class);
                                    // The count badge shows only for a positive remark_num; at
                                    // zero, the all-comments label has no number after it.
                                    if (mInfoBean.getRemark_num() > 0) {
                                        commandSum.setVisibility(View.VISIBLE);
                                        commandSum.setText("" + mInfoBean.getRemark_num());
                                        allpinglun.setText(getString(R.string.all_comments) + " " + mInfoBean.getRemark_num());

                                    } else {
                                        commandSum.setVisibility(View.GONE);
                                        allpinglun.setText(getString(R.string.all_comments));
                                    }
                                    // Updates the like control, then the time, author and avatar
                                    // in the scroll header.
                                    setStatus(); //点赞状态
                                    creatTime.setText(AllUtils.getTimeFormatText(mInfoBean.getW_time() + ""));
                                    username.setText(mInfoBean.getAuthor());
                                    GlideUtil.showImg(BaseWebViewNoTitleActivity.this, mInfoBean.getAvatar(), avatar);
                                } else {
                                    ToastUtil.showToast(stringBaseEntity.getInfo());
                                }
                            }
                        });

            }
        });


    }


    /**
     * Share buttons map to types 1 and 2 (WxShareInstance scenes 4 and 3), 3 and 4
     * (QQShareInstance scenes 2 and 1), 5 (in-app group chat) and 6 (contact forward). The like
     * control needs a logged-in account and loaded article info.
     */
    @OnClick({R2.id.find_share_wx_pyq, R2.id.find_share_wx, R2.id.find_share_qzone,
            R2.id.find_share_qq, R2.id.find_share_squ, R2.id.find_share_lxr, R2.id.dianzan_lin})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.find_share_wx_pyq || id == R.id.bigfind_share_wx_pyq) {
            getShare(1);
        } else if (id == R.id.find_share_wx || id == R.id.bigfind_share_wx) {
            getShare(2);
        } else if (id == R.id.find_share_qzone || id == R.id.bigfind_share_qzone) {
            getShare(3);
        } else if (id == R.id.find_share_qq || id == R.id.bigfind_share_qq) {
            getShare(4);
        } else if (id == R.id.find_share_squ || id == R.id.bigfind_share_squ) {
            getShare(5);
        } else if (id == R.id.find_share_lxr || id == R.id.bigfind_share_lxr) {
            getShare(6);
        } else if (id == R.id.dianzan_lin) {
            if (AppApplication.getInstance().getAccount() != null) {
                // Passing the current is_updown lets lihaokong tell a new like from undoing an
                // existing one.
                if (mInfoBean != null) lihaokong(1, mInfoBean.getIs_updown());
            } else {

                ActivityRouter.startEmptyContentActivity(BaseWebViewNoTitleActivity.this, "com.welvozo.app.lg4e.ui.fragment.login.LoginFragment");
            }
        }
    }


    /**
     * type is the requested state (1 updates up_num, 2 updates down_num) and operate is the
     * current one. When they match, operate 0 is sent and the vote is undone. Example: is_updown 1
     * with type 1 sends 0, and on success is_updown becomes 0 and up_num goes from 5 to 4. With
     * is_updown 2, type 1 sends 1, is_updown becomes 1 and up_num rises by 1.
     */
    private void lihaokong(int type, int operate) {
        Map<String, Object> map = new TreeMap<>();
        map.put("article_id", id_2);
        map.put("type", type);
        if (type == operate) {

            map.put("operate", 0);
        } else {
            map.put("operate", 1);
        }

        // The progress dialog is dismissed both on a response and in onError, so a failed request
        // does not leave it showing.
        myProgressDialog.show();
        mApi.getLihaokong(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(BaseWebViewNoTitleActivity.this, mCompositeDisposable) {

                    @Override
                    public void onNexts(BaseEntity stringBaseEntity) {
                        myProgressDialog.dismiss();
                        if (stringBaseEntity.getStatus() == 1) {
                            if (type == operate) {
                                mInfoBean.setIs_updown(0);
                                if (type == 1) {
                                    mInfoBean.setUp_num(new BigDecimal(mInfoBean.getIntUp_num() - 1));
                                } else if (type == 2) {
                                    mInfoBean.setDown_num(new BigDecimal(mInfoBean.getIntDown_num() - 1));
                                }
                            } else {
                                mInfoBean.setIs_updown(type);
                                if (type == 1) {
                                    mInfoBean.setUp_num(new BigDecimal(mInfoBean.getIntUp_num() + 1));
                                } else if (type == 2) {
                                    mInfoBean.setDown_num(new BigDecimal(mInfoBean.getIntDown_num() + 1));
                                }
                            }
                            // Redraws the like control from the updated bean; down_num is not
                            // shown here.
                            setStatus();
                        } else {
                            ToastUtil.showToast(stringBaseEntity.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        myProgressDialog.dismiss();
                    }
                });


    }

    /**
     * Only is_updown 1 draws the liked style; 0 and 2 both draw the unliked style. The colours are
     * opaque ARGB values, grey 0xff999999 and white 0xffffffff.
     */
    private void setStatus() {
        if (mInfoBean.getIs_updown() == 1) {
            dianzan.setImageResource(R.mipmap.wallet_find_good_big);
            dianzanLin.setBackgroundResource(R.drawable.lin_dedede_bg);
            zanNum.setText(getString(R.string.click_zaned));

            zanNum.setTextColor(0xff999999);
        } else {
            dianzanLin.setBackgroundResource(R.drawable.lin_3d4370_bg2);
            dianzan.setImageResource(R.mipmap.wallet_find_nogood_big);
            zanNum.setText(getString(R.string.click_zan));

            zanNum.setTextColor(0xffffffff);
        }


    }

    /**
     * Fetches the article's share payload, then passes it to share(data, type); type 0 opens
     * ShareNoidDialog.
     */
    private void getShare(int type) {

        Map<String, Object> map = new TreeMap<>();
        map.put("type", "article");
        map.put("target", id_2);
        myProgressDialog.show();
        mApi.getShare(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(BaseWebViewNoTitleActivity.this, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity stringBaseEntity) {
                        myProgressDialog.dismiss();
                        if (stringBaseEntity.getStatus() == 1) {
                            String s = gson.toJson(stringBaseEntity.getData());

                            ShareData data = gson.fromJson(s, ShareData.class);

                            // An empty content falls back to the title, so the share description
                            // and the title + content text are not left empty.
                            if (data.content == null || TextUtils.isEmpty(data.content)) data.content = data.title;
                            share(data, type);
                        } else {
                            ToastUtil.showToast(stringBaseEntity.getInfo());
                        }
                    }
                });

    }

    /**
     * Sends the payload to the target chosen by type. Each WX or QQ target uses its share helper
     * when the matching app id is configured, and otherwise falls back to AndroidShare with plain
     * text.
     */
    private void share(ShareData data, int type) {
        if (type == 0) {
            new ShareNoidDialog(BaseWebViewNoTitleActivity.this, data).show();
        } else if (type == 1) {
            bitmap = null;
            if (!TextUtils.isEmpty(data.logo)) {
                // When a logo URL exists, Glide loads it and the callback scales it to 48 by 48
                // and shares with scene 4, but only if a WX app id is set. If the load gives null,
                // the share still goes out with a null thumbnail.
                GlideUtil.showImg(BaseWebViewNoTitleActivity.this, data.logo, null, bitmap1 -> {
                    if (bitmap1 != null) {
                        bitmap = bitmap1;
                    }
                    if (bitmap != null && bitmap.getByteCount() > 0) {
                        bitmap = ImageUtil.zoomBitmap(bitmap, 48, 48);
                    }
                    if (SpUtil.getShareWXAppid() != null && !TextUtils.isEmpty(SpUtil.getShareWXAppid())) {
                        new WxShareInstance(BaseWebViewNoTitleActivity.this, SpUtil.getShareWXAppid()).shareWeb(4, data.title, data.content,
                                data.getUrl(), bitmap, BaseWebViewNoTitleActivity.this, shareListener);
                    }
                });
            }

//            微信朋友圈
            if (SpUtil.getShareWXAppid() != null && !TextUtils.isEmpty(SpUtil.getShareWXAppid())) {
                // With an app id but no logo, the share goes out at once with a null thumbnail;
                // when there is a logo, the Glide callback above sends it instead.
                if (TextUtils.isEmpty(data.logo)) {
                    WxShareInstance wxShareInstance = new WxShareInstance(BaseWebViewNoTitleActivity.this, SpUtil.getShareWXAppid());
                    wxShareInstance.shareWeb(4, data.title, data.content,
                            data.getUrl(), bitmap, BaseWebViewNoTitleActivity.this, shareListener);
                }
            } else {
                // Without a WX app id, the logo is downloaded on the download pool, saved through
                // saveBmp2Gallery under the name shareapp, and the saved result is passed to the
                // AndroidShare call on the UI thread.
                ThreadManager.getDownloadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        String fileImg = "shareapp";
                        Bitmap imageurl = getBitMBitmap(data.logo);
                        final String logos = ShareDialog.saveBmp2Gallery(imageurl, fileImg);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                myProgressDialog.dismiss();
                                androidShare.shareWeChatFriendCircle(data.title + data.content, data.getUrl(), logos);

                            }
                        });
                    }
                });
            }
        } else if (type == 2) {
            ///微信分享
            if (SpUtil.getShareWXAppid() != null && !TextUtils.isEmpty(SpUtil.getShareWXAppid())) {
                // Same thumbnail handling as type 1 but with scene 3; with no logo, the null
                // bitmap from the line below is sent.
                WxShareInstance wxShareInstance = new WxShareInstance(BaseWebViewNoTitleActivity.this, SpUtil.getShareWXAppid());
                bitmap = null;
                if (!TextUtils.isEmpty(data.logo)) {
                    GlideUtil.showImg(BaseWebViewNoTitleActivity.this, data.logo, null, bitmap1 -> {
                        if (bitmap1 != null) {
                            bitmap = bitmap1;
                        }
                        if (bitmap != null && bitmap.getByteCount() > 0) {
                            bitmap = ImageUtil.zoomBitmap(bitmap, 48, 48);
                        }
                        wxShareInstance.shareWeb(3, data.title, data.content,
                                data.getUrl(), bitmap, BaseWebViewNoTitleActivity.this, shareListener);
                    });
                } else {
                    wxShareInstance.shareWeb(3, data.title, data.content,
                            data.getUrl(), bitmap, BaseWebViewNoTitleActivity.this, shareListener);
                }
            } else {
                androidShare.shareWeChatFriend(data.title + data.content, data.getUrl(), AndroidShare.TEXT, null);
            }

        } else if (type == 3) {///qq空间
            String qqappid = SpUtil.getShareQQAppid();
            if (qqappid != null && !TextUtils.isEmpty(qqappid)) {
                QQShareInstance qqShareInstance = new QQShareInstance(BaseWebViewNoTitleActivity.this, qqappid);
                // The QQ helper takes the logo URL as it is, not a downloaded bitmap.
                qqShareInstance.shareWeb(2, data.title, data.content,
                        data.getUrl(), data.logo, BaseWebViewNoTitleActivity.this, shareListener);
            } else {
                androidShare.shareQQZone(data.title + data.content, data.getUrl(), AndroidShare.TEXT, null);
            }
        } else if (type == 4) {///qq
            String qqappid = SpUtil.getShareQQAppid();
            if (qqappid != null && !TextUtils.isEmpty(qqappid)) {
                QQShareInstance qqShareInstance = new QQShareInstance(BaseWebViewNoTitleActivity.this, qqappid);
                qqShareInstance.shareWeb(1, data.title, data.content,
                        data.getUrl(), data.logo, BaseWebViewNoTitleActivity.this, shareListener);
            } else {
                androidShare.shareQQFriend(data.title + data.content, data.getUrl(), AndroidShare.TEXT, null);
            }
        } else if (type == 5) {///站内部转发
            String text = data.title + " " + data.getUrl();

            ArrayList<String> strings = new ArrayList<>();
            if (!TextUtils.isEmpty(data.logo)) {
                strings.add(data.logo);
            }
            try {
                Class<?> aClass = Class.forName("com.welvozo.app.im.ui.fragment.new_chat.GroupChat");
                Intent intent = new Intent(BaseWebViewNoTitleActivity.this, aClass);
                intent.putExtra("sharetext", text.trim());


                // The in-app targets, type 5 here and type 6 below, get "/inapp" appended to the
                // trimmed URL.
                intent.putExtra("shareurl", data.getUrl().trim() + "/inapp");
                intent.putStringArrayListExtra("imglist", strings);
                startActivity(intent);
            } catch (Exception e) {
            }
        } else {///联系人转发
            try {
                if (type == 6) {
                    // Forwards logo, in-app URL, title and content to a contact; exceptions are
                    // ignored.
                    ShareNoidDialog.startPContentActivity(BaseWebViewNoTitleActivity.this, new Share2Con(data.logo, data.getUrl() + "/inapp", data.title, data.content));
                }
            } catch (Exception e) {
            }
        }
    }


    protected void initDatas() {
        if (!url.startsWith("http"))
            mWebView.loadDataWithBaseURL("", HTML_STYLE + url, "text/html", "UTF-8", null);
        else mWebView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as img_back: go back through WebView history
        // before leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is hidden and emptied before destroy, then pending requests are disposed so
        // their callbacks cannot reach released views.
        mWebView.setVisibility(View.GONE);
        mWebView.removeAllViews();
        mWebView.destroy();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    /**
     * 获取列表
     */
    private void getCommandList() {
        // For example, page 1 clears comList, and ten items there move page to 2 for the next
        // load-more. An empty page leaves page as it is, so the next pull asks for the same page
        // again.
        Map<String, Object> m = new TreeMap<>();
        m.put("id", id_2);
        m.put("page", page);
        mApi.getCommandList(m).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(this, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity stringBaseEntity) {
                        // Load-more is finished as soon as any response arrives, even when its
                        // status is not 1.
                        refreshView.loadmoreFinish(0);
                        if (stringBaseEntity.getStatus() == 1) {
                            String s = gson.toJson(stringBaseEntity.getData());
                            BaseCommandBean bean = gson.fromJson(s, BaseCommandBean.class);
                            List<CommandEntity> data = bean.getData();
                            if (page == 1) comList.clear();

                            if (data != null && data.size() > 0) page++;

                            if (data != null) comList.addAll(data);
                            if (comList == null || comList.size() < 1) {
                                nodata.setVisibility(View.VISIBLE);
                                findCommandList.setVisibility(View.GONE);
                            } else {
                                nodata.setVisibility(View.GONE);
                                findCommandList.setVisibility(View.VISIBLE);
                                commandAdapter.notifyDataSetChanged();
                            }

                        } else {
                            ToastUtil.showToast(stringBaseEntity.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (refreshView != null)
                            refreshView.loadmoreFinish(1);
                    }
                });
    }

    /**
     * @param con 添加评论
     */
    private void addCommand(String con) {
        // On success the list and article info are reloaded from page 1, and the comment count is
        // raised locally at once so the badge changes before the reload returns.
        Map<String, Object> m = new TreeMap<>();
        m.put("content", con);
        m.put("id", id_2);
        myProgressDialog.show();
        mApi.addCommand(m).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(this, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity stringBaseEntity) {
                        myProgressDialog.dismiss();
                        if (stringBaseEntity.getStatus() == 1) {
                            page = 1;
                            initData();
                            int temp = mInfoBean.getRemark_num() + 1;
                            mInfoBean.setRemark_num(temp);
                            commandSum.setVisibility(View.VISIBLE);
                            commandSum.setText("" + temp);

                            allpinglun.setText(getString(R.string.all_comments) + " " + temp);

                        } else {
                            ToastUtil.showToast(stringBaseEntity.getInfo());
                        }
                    }
                });
    }

    /**
     * @param p_id,con 添加回复
     */
    private void addReply(String p_id, String con) {
        // p_id is the parent comment id and is sent as id. On success, everything is reloaded from
        // the first page.
        Map<String, Object> m = new TreeMap<>();
        m.put("content", con);
        m.put("id", p_id);
        myProgressDialog.show();
        mApi.addCommandReply(m).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(this, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity stringBaseEntity) {
                        myProgressDialog.dismiss();
                        if (stringBaseEntity.getStatus() == 1) {
                            page = 1;
                            initData();
                        } else {
                            ToastUtil.showToast(stringBaseEntity.getInfo());
                        }
                    }

                });
    }

    /**
     * @param position,id 删除评论
     */
    private void delCom(int position, String id) {
        Map<String, Object> m = new TreeMap<>();
        m.put("id", id);
        myProgressDialog.show();
        mApi.delCommand(m).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(this, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity stringBaseEntity) {
                        myProgressDialog.dismiss();
                        if (stringBaseEntity.getStatus() == 1) {
                            // Removes by the position captured when the delete was tapped, then
                            // lowers the count; a count of 0 hides the badge.
                            comList.remove(position);

                            commandAdapter.notifyDataSetChanged();
                            int temp = mInfoBean.getRemark_num() - 1;
                            mInfoBean.setRemark_num(temp);
                            if (temp == 0)
                                commandSum.setVisibility(View.GONE);
                            commandSum.setText("" + temp);
                            allpinglun.setText(getString(R.string.all_comments) + " " + temp);
                        } else {
                            ToastUtil.showToast(stringBaseEntity.getInfo());
                        }
                    }

                });
    }

    /**
     * @param id 删除回复
     */
    private void delRel(String id) {
        // Deletes a reply by id, then reloads only the first comment page, not the article info.
        Map<String, Object> m = new TreeMap<>();
        m.put("id", id);
        myProgressDialog.show();
        mApi.delCommandReply(m).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(this, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity stringBaseEntity) {
                        myProgressDialog.dismiss();
                        if (stringBaseEntity.getStatus() == 1) {
                            page = 1;
                            getCommandList();
                        } else {
                            ToastUtil.showToast(stringBaseEntity.getInfo());
                        }
                    }

                });
    }

    /**
     * @param position,id 添加点赞
     */
    private void addZan(int position, String id) {
        // The server call with type remark toggles the like. Locally, is_ilike 0 becomes 1 and
        // like_num 3 becomes 4; any other is_ilike becomes 0 and the count drops by one.
        Map<String, Object> m = new TreeMap<>();
        m.put("type", "remark");
        m.put("id", id);
        myProgressDialog.show();
        mApi.getAddArticleLike(m).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(this, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity stringBaseEntity) {
                        myProgressDialog.dismiss();
                        if (stringBaseEntity.getStatus() == 1) {
                            if (comList.get(position).getIs_ilike() == 0) {
                                comList.get(position).setIs_ilike(1);
                                comList.get(position).setLike_num(comList.get(position).getLike_num() + 1);
                            } else {
                                comList.get(position).setIs_ilike(0);
                                comList.get(position).setLike_num(comList.get(position).getLike_num() - 1);
                            }
                            commandAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(stringBaseEntity.getInfo());
                        }
                    }

                });
    }

    /**
     * 获取网络图片
     *
     * @param imageUri
     * @return bitmap
     */
    public static Bitmap getBitMBitmap(String imageUri) {
        // Blocking network read, so it runs on the download pool. An IOException gives null, and
        // decodeStream also returns null for data it cannot decode. try-with-resources closes the
        // stream, and finally disconnects an HTTP connection.
        Bitmap bitmap = null;
        try {
            URL myFileUrl = new URL(imageUri);
            URLConnection conn = myFileUrl.openConnection();
            conn.connect();
            try (InputStream is = conn.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                if (conn instanceof HttpURLConnection) ((HttpURLConnection) conn).disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void timerTask() {
        // Each call creates a new Timer; the caller cancels the previous one first. The task runs
        // on the timer's thread, so the view change is posted to the UI thread before timerTask2
        // is scheduled.
        timer = new Timer();
        task = new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        smallLabel.setVisibility(View.VISIBLE);
                        bigLabel.setVisibility(View.GONE);

                    }
                });
                timerTask2();
            }
        };

        timer.schedule(task, 3000);
    }

    private void timerTask2() {
        // Cancels any pending scroll-back so only the latest one runs.
        if (timer2 != null) {
            timer2.cancel();
        }
        timer2 = new Timer();
        task2 = new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Scrolling back to x 0 and clearing isbig lets the next scroll of the bar
                        // expand the label again.
                        bottomLin.scrollTo(0, 0);
                        isbig = false;

                    }
                });
            }
        };

        timer2.schedule(task2, 500);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling both timers stops them posting view changes while the screen is not visible.
        if (timer != null) {
            timer.cancel();
        }
        if (timer2 != null) {
            timer2.cancel();
        }
        // With false, only the in-memory resource cache is cleared and the disk cache files stay.
        mWebView.clearCache(false);
    }

    /**
     * onPageFinished calls showSource directly with the unquoted innerHTML. It stores under url +
     * "1" only when nothing is cached, which makes initView render from that copy on later opens.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            String asString = mAcache.getAsString(url + "1");
            if (asString == null || TextUtils.isEmpty(asString))
                mAcache.put(url + "1", html);
        }
    }


}
