/*
 * Builds and shows a bottom-anchored share sheet for one ShareData item and sends each button tap
 * to a share target. The constructor copies the item's fields and fills a blank title or content
 * with the app name. It prefixes relative image paths with HttpMethods.BASE_SITE, sets a
 * launcher-icon thumbnail that a Glide callback may replace, and creates the SDK share instances
 * whose app ids SpUtil holds. show() must run before onClick, since onClick dismisses mDialog.
 * Without a configured app id, sharing falls back to AndroidShare; some paths download an image on
 * a pool thread, save it as a JPEG and pass its path to a share call on the UI thread.
 */
package com.welvozo.app.my.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.base.share.QQShareInstance;
import com.welvozo.app.base.share.ShareListener;
import com.welvozo.app.base.share.WxShareInstance;
import com.welvozo.app.base.share.bean.ShareData;
import com.welvozo.app.base.share.qr.QrCodeUtils;
import com.welvozo.app.common.R;
import com.welvozo.app.im.pojo.Share2Con;
import com.welvozo.app.mall.util.ImageUtil;
import com.welvozo.app.utils.AndroidShare;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.SpUtil;
import com.welvozo.app.utils.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Desc:分享弹窗
 */
public class ShareDialog implements View.OnClickListener {
    private final String TAG = "ShareDialog";
    private Context mContext;
    private Dialog mDialog;
    private String content;
    private String url;
    private String imgUrl;
    private String title;
    private String qrCode;
    private String data_table;//数据表名称/id，转发时使用
    private String data_id;
    private Intent intent;
    private WxShareInstance wxShare;
    private QQShareInstance qqShare;
    private AndroidShare androidShare;
    /**
     * Kept for type, leixing and bg_app_share, and for the fallback paths, which send data.title
     * and data.content as given rather than the defaulted title and content fields.
     */
    private ShareData data;
    /**
     * Thumbnail passed to wxShare.shareWeb; it starts as the launcher icon and may still be the
     * icon if the Glide callback has not yet replaced it when a share is tapped.
     */
    private Bitmap bitmap;
    //分享监听
    private ShareListener shareListener;

    public ShareDialog(Context mContext, ShareData data) {
        this.mContext = mContext;
        this.content = data.content;
        this.url = data.getUrl();
        this.title = data.title;
        this.imgUrl = data.logo;
        this.qrCode = data.qrcode;
        this.data_table = data.data_table;
        this.data_id = data.data_id;
        this.data = data;
        androidShare = new AndroidShare(this.mContext);
        // A relative path such as "/upload/a.png" becomes BASE_SITE + "/upload/a.png"; anything
        // starting with "http", including "https", is left unchanged.
        if (!TextUtils.isEmpty(imgUrl) && !imgUrl.startsWith("http"))
            imgUrl = HttpMethods.BASE_SITE + imgUrl;
        if (TextUtils.isEmpty(title))
            title = mContext.getString(R.string.app_name);
        if (TextUtils.isEmpty(content))
            content = mContext.getString(R.string.app_name);
        // bitmap is still null at this point in the constructor, so this always loads the launcher
        // icon as the default thumbnail.
        if (bitmap == null)
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);//默认用应用图标
        if (!TextUtils.isEmpty(imgUrl)) {
            // The callback keeps the icon unless it gets a non-null image, then scales whatever it
            // holds to 48x48; with an empty imgUrl the icon is never scaled.
            GlideUtil.showImg(mContext, imgUrl, null, bitmap1 -> {
                if (bitmap1 != null) {
                    bitmap = bitmap1;
                }
                if (bitmap != null) {
                    if (bitmap.getByteCount() > 0) {
                        bitmap = ImageUtil.zoomBitmap(bitmap, 48, 48);
                    }
                }
            });
        }
        // Runs last so the share instances exist before any share call; wxShare or qqShare stays
        // null when its app id is blank.
        reg();
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Inflates a new view and Dialog on each call and overwrites mDialog, so onClick dismisses
     * only the latest one.
     */
    public void show() {
        View mView = ((LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fenxiang3,
                null);
        mView.findViewById(R.id.cancle).setOnClickListener(this);
        // type 1 hides the QR code button and keeps the in-app forward buttons; any other type
        // hides the forward buttons and keeps the QR code button.
        if (data.type == 1) {
            mView.findViewById(R.id.qrcode).setVisibility(View.GONE);
        } else {
            mView.findViewById(R.id.share_my_friends).setVisibility(View.GONE);
            mView.findViewById(R.id.share_my_circle).setVisibility(View.GONE);
        }
        mView.findViewById(R.id.qrcode).setOnClickListener(this);
        // leixing must be non-null or this throws; "download" hides the forward-to-friends button
        // whatever the type.
        if (data.leixing.equals("download")) {
            mView.findViewById(R.id.share_my_friends).setVisibility(View.GONE);
        }
        mView.findViewById(R.id.share_weixin).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.share_f_circle).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.share_weixin).setOnClickListener(this);
        mView.findViewById(R.id.share_f_circle).setOnClickListener(this);
        mView.findViewById(R.id.share_my_friends).setOnClickListener(this);
        mView.findViewById(R.id.share_my_circle).setOnClickListener(this);

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDialog.getWindow();
        mDialog.setContentView(mView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Clearing the decor padding and background lets the sheet span the full width with no
        // window frame around it.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;

        lp.windowAnimations = R.style.dialogAnim;
        window.setAttributes(lp);
        mDialog.show();
    }

    private void showResult(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
    }

    /**
     * Desc:点击事件
     */
    @Override
    public void onClick(View view) {
        // Every branch dismisses the sheet before starting its target; the codes 3 and 4 for the
        // Wx targets and 1 and 2 for the QQ targets are passed on unchanged.
        int id = view.getId();
        if (id == R.id.share_weixin) {
            //微信
            mDialog.dismiss();
            share2WX(3);
        } else if (id == R.id.share_f_circle) {
            //微信朋友圈
            mDialog.dismiss();
            share2WX(4);
        } else if (id == R.id.share_qq) {
            //qq
            mDialog.dismiss();
            share2QQ(1);
        } else if (id == R.id.share_qq_circle) {
            //qq空间
            mDialog.dismiss();
            share2QQ(2);
        } else if (id == R.id.share_my_friends) {
            //转发给好友
            mDialog.dismiss();
            shareMyFriends();
        } else if (id == R.id.share_my_circle) {
            //转发到我的圈子
            mDialog.dismiss();
            shareMyCircles();
        } else if (id == R.id.qrcode) {
            //生成二维码
            mDialog.dismiss();
            // Needs mContext to be an Activity, or the cast throws ClassCastException.
            new ShareQrCodeDialog((Activity) mContext).show(1, url);
        } else if (id == R.id.cancle) {
            mDialog.dismiss();
        }
    }

    private void reg() {
        if (null != SpUtil.getShareQQAppid() && !TextUtils.isEmpty(SpUtil.getShareQQAppid()))
            qqShare = new QQShareInstance(mContext, SpUtil.getShareQQAppid());
        if (null != SpUtil.getShareWXAppid() && !TextUtils.isEmpty(SpUtil.getShareWXAppid()))
            wxShare = new WxShareInstance(mContext, SpUtil.getShareWXAppid());
    }

    /**
     * With a Wx app id, both types go through wxShare.shareWeb with the thumbnail; without one,
     * type 4 builds a poster image and any other type sends text through AndroidShare.
     */
    public void share2WX(final int shareType) {
        LogUtil.d("xucc", "title:" + title + ",content:" + content + ",url:" + url + ",bitmap:" + bitmap);
        if (null != SpUtil.getShareWXAppid() && !TextUtils.isEmpty(SpUtil.getShareWXAppid())) {
            wxShare.shareWeb(shareType, title, content, url, bitmap, mContext, shareListener);
        } else if (shareType == 4) {
            // Runs on a pool thread because getBitMBitmap does blocking network I/O; nothing is
            // shared when bg_app_share is null or fails to download or decode.
            ThreadManager.getDownloadPool().execute(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("xuccN", url);
                    if (data.bg_app_share != null) {
                        Bitmap bm = getBitMBitmap(data.bg_app_share);
                        if (bm == null) {
                            return;
                        }
                        if (url != null && !TextUtils.isEmpty(url)) {
                            // Draws a QR code of url centred over the background poster; with an
                            // empty url the poster is shared without one.
                            bm = mergeBitmap(bm, QrCodeUtils.creatQRCodeImg(url));
                        }
                        // The file is written on the worker thread, and only its path is handed
                        // back to the UI thread for the share call.
                        final String logos = saveBmp2Gallery(bm, "shareapp");
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                androidShare.shareWeChatFriendCircle(data.title + data.content, url,logos);
                            }
                        });
                    }

                }
            });
        } else
            androidShare.shareWeChatFriend(data.title + data.content, url, AndroidShare.TEXT, imgUrl);
    }

    /**
     * Writes bmp as a JPEG at quality 90 to DCIM/Camera/<bmpName>.jpg on external storage,
     * replacing any file of that name, and returns that path even when the write threw.
     */
    public static String saveBmp2Gallery(Bitmap bmp, String bmpName) {

        // 首先保存图片
        String fileName = bmpName;
        File file = null;
        String picPath = android.os.Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM + File.separator
                + "Camera" + File.separator;
        FileOutputStream fos = null;
        try {
            // Both callers pass "shareapp", so each save replaces the image from the previous
            // share.
            file = new File(picPath, fileName + ".jpg");
            String filename = file.toString();
            fos = new FileOutputStream(filename);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return file.getPath();
    }

    /**
     * Returns a new bitmap the size of backBitmap with frontBitmap drawn over it; negative margins
     * are clamped to 0, so a larger front image starts at the top-left corner.
     */
    private Bitmap mergeBitmap(Bitmap backBitmap, Bitmap frontBitmap) {
        int backBitmapWidth = backBitmap.getWidth();
        int backBitmapHeight = backBitmap.getHeight();
        int frontBitmapWidth = frontBitmap.getWidth();

        //居中绘制
        int marginW = (backBitmapWidth - frontBitmapWidth) / 2;
        if (marginW < 0) {
            marginW = 0;
        }
        //居中绘制
        int marginH = (backBitmapHeight - frontBitmapWidth) / 2;
        if (marginH < 0) {
            marginH = 0;
        }


        // Uses backBitmap's pixel config, so the result matches the background's format.
        Bitmap bitmap = Bitmap.createBitmap(backBitmapWidth, backBitmapHeight, backBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(backBitmap, new Matrix(), null);
        canvas.drawBitmap(frontBitmap, marginW, marginH, null);
        return bitmap;
    }

    //拿到分享图片
    public static Bitmap getBitMBitmap(String urlpath) {
        // Blocking download that returns null on an IOException or when the stream does not
        // decode; Android refuses network access on the main thread, so callers run it on a pool
        // thread.
        Bitmap map = null;
        try {
            URL url = new URL(urlpath);
            URLConnection conn = url.openConnection();
            conn.connect();
            try (InputStream in = conn.getInputStream()) {
                map = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * With a QQ app id and no url, downloads imgUrl and shares it as a local image file; with a
     * url, shares a web link with imgUrl as its thumbnail; without an app id, falls back to
     * AndroidShare text.
     */
    public void share2QQ(final int type) {
        if (null != SpUtil.getShareQQAppid() && !TextUtils.isEmpty(SpUtil.getShareQQAppid())) {
            // Without a url there is no link to share, so the image itself becomes the shared
            // content.
            if (TextUtils.isEmpty(url)) {
                ThreadManager.getDownloadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the BASE_SITE-prefixed imgUrl.
                        Bitmap mBitmap = getBitMBitmap(imgUrl);
                        final String logos = saveBmp2Gallery(mBitmap, "shareapp");
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                qqShare.shareImg(type, logos, title, content, url, mContext, shareListener);
                            }
                        });
                    }
                });
            } else {
                qqShare.shareWeb(type, title, content, url, imgUrl, mContext, shareListener);
            }
        } else
            androidShare.shareQQFriend(data.title + data.content, url, AndroidShare.TEXT, null);
    }

    /**
     * Opens ForwardFragment through ActivityRouter with a Share2Con; live_video_rooms items carry
     * data_table and data_id, and others get "/inapp" appended to url, so ".../p/1" becomes
     * ".../p/1/inapp".
     */
    public void shareMyFriends() {
        if (data_table != null && data_table.equals("live_video_rooms")) {
            ActivityRouter.startPContentActivity(mContext, "com.welvozo.app.im.ui.fragment.conversion.forward.ForwardFragment",
                    new Share2Con(imgUrl, url, title, content, data_table, data_id));
        } else {
            ActivityRouter.startPContentActivity(mContext, "com.welvozo.app.im.ui.fragment.conversion.forward.ForwardFragment",
                    new Share2Con(imgUrl, url + "/inapp", title, content));
        }
    }

    /**
     * Loads GroupChat by class name and starts it with the trimmed text, url plus "/inapp", and a
     * list holding at most one image; any exception, including a null url, is swallowed and the
     * tap does nothing.
     */
    public void shareMyCircles() {
        String shareText = title + " " + content;
        ArrayList<String> imgList = new ArrayList<>();
        if (!TextUtils.isEmpty(imgUrl))
            imgList.add(imgUrl);
        try {
            Class classType = Class.forName("com.welvozo.app.im.ui.fragment.new_chat.GroupChat");
            Intent intent = new Intent(mContext, classType);
            intent.putExtra("sharetext", shareText.trim());
            intent.putExtra("shareurl", url.trim() + "/inapp");
            intent.putStringArrayListExtra("imglist", imgList);
            mContext.startActivity(intent);
        } catch (Exception e) {
        }
    }

}
