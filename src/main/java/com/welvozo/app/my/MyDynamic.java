/*
 * Shows a scrolling feed of posts for one user, either the signed-in user or another user named by
 * the "uid" and "username" extras, under a header with avatar, nickname and cover image. initData
 * wires the title bar, pull-to-refresh and scroll listeners, registers the activity with an
 * OkHttps client and starts a profile request and an automatic refresh. Every server reply arrives
 * in OnMessageResponse, keyed by the code given to httppost: 1 feed page, 2 uploaded file, 3 cover
 * saved, 4 profile. Paging lives in page and pd, which allow one feed request at a time. On the
 * own feed, tapping the cover runs permission check, camera or gallery popup, crop, upload and
 * cover save, then reloads the profile.
 */
package com.welvozo.app.my;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.AppApplication;
import com.welvozo.app.R;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.base.base.util.UriUtil;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.Common;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.adapter.FriendCircleAdapter;
import com.welvozo.app.my.beans.FriendCircleBean;
import com.welvozo.app.my.player.JCVideoPlayer;
import com.welvozo.app.my.recording.RecordVideo;
import com.welvozo.app.my.view.AllDialog;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.FileUtils;
import com.welvozo.app.utils.GlideUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyDynamic extends BaseActivity implements BusinessResponse, View.OnLayoutChangeListener, View.OnClickListener {

    /**
     * Static, so it is shared by every instance: onDestroy sets it, and the next instance to
     * resume reloads its feed and clears it, e.g. the earlier feed under one opened from the
     * avatar.
     */
    public static boolean isRefresh = false;
    private TitleBarView titleBarView;
    private LayoutInflater inflater;
    private PullToRefreshLayout ptrl;
    public ListView listview;
    private View heandview;
    private View footview;
    private ImageView userimg;
    private TextView username;
    private Intent intent;
    /**
     * Backing list handed to the adapter; cleared when page 1 arrives and appended to for later
     * pages.
     */
    private List<FriendCircleBean> alldata = new ArrayList<>();
    /**
     * Number of the last page requested: incremented before sending, decremented on failure, reset
     * to 0 by a pull refresh.
     */
    private int page = 0;
    /**
     * True when no feed request is pending; getdata clears it and response code 1 sets it again.
     */
    private boolean pd = true;
    private OkHttps httpclient;
    private FriendCircleAdapter adapter;
    private int keyHeight = 0;//软件盘弹起后所占高度阀值
    private int screenHeight = 0;//屏幕高度
    private String myuid, myusername;
    private ImageView topbg;
    /**
     * Path of the latest camera or crop output; the result handlers read it back, so it must not
     * change between starting an intent and handling its result.
     */
    private String fileName;
    private PopupWindow popupWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_mydynamic);
// 去除自带的背景底
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void initView() {
        super.initView();
        inflater = LayoutInflater.from(this);
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listview = (ListView) findViewById(R.id.list_view);
        heandview = inflater.inflate(R.layout.mydynamic_head, null);
        footview = inflater.inflate(R.layout.friendcircle_foot_layout, null);
        userimg = heandview.findViewById(R.id.userimg);
        username = heandview.findViewById(R.id.username);
        topbg = heandview.findViewById(R.id.topbg);
    }

    /**
     * Turns off the transition for every launch; publishDialog calls overridePendingTransition
     * again afterwards to set its own slide.
     */
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void initData() {
        super.initData();
// 获取屏幕高度
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // With a 1920 px screen the threshold is 640 px, used by onLayoutChange.
        keyHeight = screenHeight / 3;
        intent = getIntent();
        myuid = intent.getStringExtra("uid");
        myusername = intent.getStringExtra("username");
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                publishDialog();
            }
        });
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener
                () {

            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // While a feed request is pending, the refresh indicator is closed at once with
                // code 1 and page is left untouched.
                if (!pd) {
                    pullToRefreshLayout.refreshFinish(1);
                    return;
                }
                // Resetting to 0 makes getdata ask for page 1, which the response handler treats
                // as a refresh and clears the old items.
                page = 0;
                getdata();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // If a request is pending getdata sends nothing, and this load-more waits for that
                // request's reply.
                getdata();
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        //当屏幕停止滚动时
                        JCVideoPlayer.releaseAllVideos();
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        //当屏幕滚动且用户使用的触碰或手指还在屏幕上时
                        break;
                    case SCROLL_STATE_FLING:
                        //由于用户的操作，屏幕产生惯性滑动
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        // The header is added before setAdapter, which older ListView versions require.
        listview.addHeaderView(heandview);
        listview.setHeaderDividersEnabled(false);
        adapter = new FriendCircleAdapter(this, alldata);
        listview.setAdapter(adapter);
        getTopBg();
        ptrl.autoRefresh();
    }

    /**
     * A non-empty username asks for that user's public info and shows the feed read-only;
     * otherwise the own profile is requested and editing is enabled. Both reply with code 4.
     */
    private void getTopBg() {
        if (!TextUtils.isEmpty(myusername)) {
            String[] canshu1 = new String[]{"username"};
            String[] canshu2 = new String[]{myusername};
            httpclient.httppost(Common.GETOTHERINFO, httpclient.getCanshuPaixu(canshu1, canshu2), false, 4);
            setEdit(false);
        } else {
            httpclient.httppost(Common.GETUSERDATA, httpclient.getCanshuPaixu(), false, 4);
            setEdit(true);
            // Tapping the own avatar opens this same activity with the account's uid and username,
            // so that instance goes through the read-only branch.
            userimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyDynamic.this, MyDynamic.class);
                    intent.putExtra("uid", AppApplication.getInstance().getAccount().getInnerAccount());
                    intent.putExtra("username", AppApplication.getInstance().getAccount().getUserName());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * True lets the cover be tapped and the adapter edit items; false also hides the title bar's
     * publish button.
     */
    private void setEdit(boolean b) {
        if (b) {
            topbg.setOnClickListener(this);
            titleBarView.setText(getString(R.string.app_string_406));
            adapter.setEdit(true);
        } else {
            titleBarView.setText(getString(R.string.app_string_407));
            titleBarView.setRightImgVisable(false);
            adapter.setEdit(false);
        }
    }

    /**
     * Sends nothing while pd is false. Example: after a refresh page goes 0 to 1 and the request
     * carries page "1", plus uid when myuid is non-empty.
     */
    private void getdata() {
        if (pd) {
            page++;
            if (!TextUtils.isEmpty(myuid)) {
                String[] canshu1 = new String[]{"page", "uid"};
                String[] canshu2 = new String[]{page + "", myuid};
                httpclient.httppost(Common.FENSIQUANLIEBIAO, httpclient.getCanshuPaixu(canshu1, canshu2), false, 1);
            } else {
                String[] canshu1 = new String[]{"page"};
                String[] canshu2 = new String[]{page + ""};
                httpclient.httppost(Common.FENSIQUANLIEBIAO, httpclient.getCanshuPaixu(canshu1, canshu2), false, 1);
            }
            pd = false;
        }
    }

    /**
     * A null res means the request failed; each case handles that separately.
     */
    @Override
    public void OnMessageResponse(int what, String res) {
        switch (what) {
            case 4:
                if (res != null) {
                    UserInfo userinfo = httpclient.getGson().fromJson(res, new TypeToken<UserInfo>() {
                    }.getType());
                    if (userinfo == null) {
                        return;
                    }
                    GlideUtil.showImg(MyDynamic.this, userinfo.getLogo(), userimg);
                    username.setText(userinfo.getNickname());
                    // The cover is only replaced when the profile has one, otherwise the layout's
                    // default image stays.
                    if (!TextUtils.isEmpty(userinfo.getLogo_fandom_bg()))
                        GlideUtil.showImg(MyDynamic.this, userinfo.getLogo_fandom_bg(), topbg);
                }
                break;
            case 3:
                if (res != null) {
                    // Once the new cover is saved, the profile is fetched again so the header
                    // shows it.
                    getTopBg();
                }
                break;
            case 2:
                if (res != null) {
                    // The upload reply is sent back as the logo_fandom_bg value; the save replies
                    // with code 3.
                    String[] canshu1 = new String[]{"logo_fandom_bg"};
                    String[] canshu2 = new String[]{res};
                    httpclient.httppost(Common.FENSIQUANTOPBG, httpclient.getCanshuPaixu(canshu1, canshu2), true, 3);
                }
                break;
            case 1:
                // Cleared before anything else so that success or failure both allow the next feed
                // request.
                pd = true;
                if (res == null) {//请求失败
                    // Rolling back lets the next attempt ask for the same page: a failed page 3
                    // leaves page at 2 and load-more requests 3 again. Both indicators are closed
                    // because either may be showing.
                    page--;
                    ptrl.refreshFinish(1);
                    ptrl.loadmoreFinish(1);
                } else {
                    List<FriendCircleBean> list = httpclient.getGson().fromJson(res, new TypeToken<List<FriendCircleBean>>() {
                    }.getType());
                    // Page 1 comes only from a refresh, so old items are dropped and the refresh
                    // indicator closes; later pages close load-more.
                    if (page == 1) {
                        ptrl.refreshFinish(0);
                        alldata.clear();
                    } else {
                        ptrl.loadmoreFinish(0);
                    }
                    if (list.size() > 0) {
                        alldata.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    // Removing first keeps at most one footer; it is shown only as the empty-feed
                    // placeholder.
                    listview.removeFooterView(footview);
                    if (alldata.size() == 0) {
                        listview.addFooterView(footview);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Playing videos are stopped as the screen is left, and again in onPause and onDestroy.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isRefresh){
            ptrl.autoRefresh();
            isRefresh = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks that a feed instance went away so the one resumed next reloads.
        isRefresh = true;
        JCVideoPlayer.releaseAllVideos();
        // Unregistering stops replies still in flight from reaching this destroyed activity.
        httpclient.removeResponseListener(this);
    }

    /**
     * Only a bottom edge that grows by more than keyHeight is acted on: with keyHeight 640, bottom
     * going from 1100 to 1920 (820) calls setClearChatPop, while a shrink does nothing.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right,int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        /**
         * old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
         */
        //现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软件盘被弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) <= keyHeight) {
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            adapter.setClearChatPop();
        }
    }

    /**
     * The cover tap needs camera, audio and storage permission before the popup opens; btn1, btn2
     * and btn_cancel belong to that popup.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbg:
                requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        pop();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                    }
                });
                break;
            case R.id.btn1://拍摄照片
                // The photo is written to this timestamped path, and TAKE_PICTURE reads it back
                // from fileName because the camera is given an output target.
                fileName = FileUtils.SDPATH + String.valueOf(System.currentTimeMillis()) + ".jpg";
                Uri fileUri = UriUtil.getFileUri(this, new File(fileName));
                popupWindow.dismiss();
                //使用系统自带相机
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(intent, TAKE_PICTURE);
                break;
            case R.id.btn2://从相册获取
                Intent i = new Intent(Intent.ACTION_PICK);
                i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(i, CHOOSE_PICTURE);
                popupWindow.dismiss();
                break;
            case R.id.btn_cancel:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Cover change runs CHOOSE_PICTURE or TAKE_PICTURE, then cutImage, CROP_SMALL_PICTURE,
     * setImageToView, upload (2), save (3) and profile reload (4). VOIDE passes the recorded
     * file's path on to Publish.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSE_PICTURE:
                //从相册返回的数据
                if (resultCode == RESULT_OK) {
                    cutImage(data.getData());
                }
                break;
            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    //从相机返回的数据
                    cutImage(UriUtil.getFileUri(this, new File(fileName)));
                }
                break;
            case CROP_SMALL_PICTURE:
                if (resultCode == RESULT_OK) {
                    // The crop result is read from fileName, which cutImage set as the crop
                    // output; the intent is only checked for null.
                    setImageToView(data);
                }
                break;
            case VOIDE:
                if (resultCode == RESULT_OK) {
                    intent = new Intent(this, Publish.class);
                    intent.putExtra("path",data.getStringExtra("path"));
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Codes for startActivityForResult, separate from the codes passed to httppost.
     */
    private final int TAKE_PICTURE = 1;
    private final int CHOOSE_PICTURE = 2;
    private final int CROP_SMALL_PICTURE = 3;
    private final int VOIDE = 4;
    /**
     * Uploads the cropped file as form field "file" with type "background"; the reply comes back
     * as code 2.
     */
    protected void setImageToView(Intent data) {
        if (data != null) {
            File path2 = new File(fileName);
            String[] canshu1 = new String[]{"formname", "type"};
            String[] canshu2 = new String[]{"file", "background"};
            httpclient.postAsynFile(Common.WENJIANSHANGCHUAN, httpclient.getCanshuPaixu(canshu1, canshu2), path2, true, 2);
        }
    }

    /**
     * 裁剪
     *
     * @param uri
     */
    protected void cutImage(Uri uri) {
        if (uri == null) {
            Log.i("MyDynamic", "The uri is not exist.");
            return;
        }
        // Replaces the camera path with a new crop output path, so setImageToView uploads the
        // cropped image, not the original.
        fileName = FileUtils.SDPATH + String.valueOf(System.currentTimeMillis()) + ".jpg";
        Uri destinationUri = Uri.fromFile(new File(fileName));
        //Android 7.0调用摄像头、7.0裁剪图片需要使用FileProvider
        if (uri.toString().startsWith("file://") && Build.VERSION.SDK_INT >= 24) {
            uri = UriUtil.getFileUri(this,new File(uri.getPath()));
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 3);
        // The 3:2 ratio matches the 600 x 400 output size set below.
        intent.putExtra("aspectY", 2);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 400);
        // With return-data false the cropped image comes back through destinationUri rather than
        // inside the result intent.
        intent.putExtra("return-data", false);
        // 裁剪结果输出的uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);
        // 输出的格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }

    /**
     * Builds a bottom popup whose three buttons route to onClick; the window is dimmed to 0.5
     * while it shows and restored to 1 on dismiss.
     */
    private void pop() {
        View popView = inflater.inflate(R.layout.personaldata_pop, null);
        popView.findViewById(R.id.btn1).setOnClickListener(this);
        popView.findViewById(R.id.btn2).setOnClickListener(this);
        popView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        popupWindow = new PopupWindow(popView, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        // Setting a background drawable lets outside touches and back dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        AllUtils.backgroundAlpha(0.5f, getWindow()); //0.0-1.0
        popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AllUtils.backgroundAlpha(1f, getWindow());
            }
        });
    }

    private void publishDialog() {
        View v = inflater.inflate(
                R.layout.header_nav_layout, null);
        final AllDialog dialog = new AllDialog(this, v, "");
        v.findViewById(R.id.fabiao).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {// 发布文章
                        intent = new Intent(MyDynamic.this, Publish.class);
                        // An empty path, unlike the VOIDE result, which passes the recorded file's
                        // path.
                        intent.putExtra("path","");
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        dialog.dismiss();
                    }
                });
        v.findViewById(R.id.shipin).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {// 上传视频
                        // Recording is refused when free space is below 1024 * 1024 * 5, i.e.
                        // 5,242,880.
                        if (AllUtils.getFreeSpace() < 1024 * 1024 * 5) {
                            toast("剩余空间不够充足！");
                            return;
                        }
                        requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                            @Override
                            public void onGranted() {
                                // The dialog is closed only on grant; a denial leaves it open.
                                dialog.dismiss();
                                intent = new Intent(MyDynamic.this, RecordVideo.class);
                                startActivityForResult(intent,VOIDE);
                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions) {
                            }
                        });
                    }
                });
        dialog.show();
    }
    /**
     * Shared by the cover change and video recording.
     */
    private String[] VIDEO_PERMISSION = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
