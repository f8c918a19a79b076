/*
 * Exposes native actions to a web page loaded in a WebView: each @JavascriptInterface method takes
 * plain strings from the page and opens chat, the dialer, the main screen or payment, or shares
 * content. The sharing methods first run the page's JSON through getShareData into a ShareData.
 * They then hand it to ShareDialog or, in shareToSystem, build a system chooser, optionally
 * attaching the logo image through a MediaStore content Uri from getImageContentUri. All actions
 * use the Context given at construction, and toApp casts it to Activity.
 */
package com.welvozo.app.my.webjstoandroid;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.share.QQShareInstance;
import com.welvozo.app.base.share.WxShareInstance;
import com.welvozo.app.base.share.bean.ShareData;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.mall.PaymentOptions;
import com.welvozo.app.my.Web;
import com.welvozo.app.my.view.ShareDialog;
import com.welvozo.app.utils.FileUtils;
import com.welvozo.app.utils.GlideUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 供web页面调用
 */

public class AndroidtoJs {
    private Bitmap bitmap=null;
    /**
     * Created in the constructor and left null if a share constructor throws; this class does not
     * read it again.
     */
    private WxShareInstance wxShare;
    private QQShareInstance qqShare;
    Context mContext;
    private Handler mHandler = new Handler();
    /**
     * Page identifier from the caller, forwarded to payment as fromPage and compared in toPay.
     */
    private String from;
    /**
     * Used here only to parse share JSON in getShareData.
     */
    private Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    public static final String METHOD_NAME ="androidapp";
    //定义JS需要调用的方法
    // 被JS调用的方法必须加入@JavascriptInterface注解
    public AndroidtoJs(Context mContext, String from) {
        this.mContext = mContext;
        this.from = from;
        // A failure in either share constructor is printed and swallowed, so the bridge is still
        // built; if the QQ one throws, the WeChat one is never created.
        try {
            qqShare=new QQShareInstance(mContext, "YOUR_QQ_APP_ID");
            wxShare=new WxShareInstance(mContext, "YOUR_WX_APP_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Annotated methods are invoked on the WebView's JavaScript bridge thread, not the main
     * thread.
     */
    @JavascriptInterface
    public void toChat(String fromSystem, String from) {
        // The parameter from shadows the field; the page's two arguments go into a Chat event
        // handed to the ConversionFragment opened by class name.
        ActivityRouter.startPContentActivity(mContext, "com.welvozo.app.im.ui.fragment.conversion.ConversionFragment", new Chat(0,fromSystem,from,true));
    }
    @JavascriptInterface
    public void toChatShare(String jsonStr) {
        // Malformed or empty JSON makes getShareData return null, and the call then does nothing.
        ShareData shareData = getShareData(jsonStr);
        if (shareData == null) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(mContext, shareData);
        shareDialog.shareMyFriends();
    }

    @JavascriptInterface
    public void toCall(String telNum) {
        // ACTION_DIAL only opens the dialer with the number filled in, e.g. "123" becomes tel:123;
        // the user still places the call.
        Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telNum));
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void toApp(String num) {
            // Any value other than "Index", null included, skips the main screen and only closes
            // the current activity, which requires mContext to be an Activity.
            if ("Index".equals(num)) {
                mContext.startActivity(ActivityRouter.getMainActivityIntent(mContext));
            }
        ((Activity)mContext).finish();
    }

    @JavascriptInterface
    public void toPay(String id, String orderType) {
        Intent intent = new Intent(mContext, PaymentOptions.class);
        intent.putExtra("id", id);
        intent.putExtra("orderType", orderType);
        // The amount is sent as an empty string; the page supplies only id and orderType.
        intent.putExtra("money", "");
        intent.putExtra("fromPage", from);
        if (mContext instanceof  Web) {
            // For the zhongchouPage origin the web screen is closed, so leaving payment does not
            // return to it; finish() only schedules the close, so startActivity below still runs.
            if (from.equals("zhongchouPage")) {
                ((Web) mContext).finish();
            }
        }
        mContext.startActivity(intent);

    }

    /**
     * Returns null when Gson throws on bad JSON, with the exception printed, and also, by Gson's
     * behaviour, when jsonStr is null or empty; callers treat null as nothing to share.
     */
    private ShareData getShareData(String jsonStr) {
        Log.d("xucc","shareDataJson="+jsonStr);
        ShareData shareData = null;
        try {
            shareData = gson.fromJson(jsonStr, ShareData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareData;
    }

    @JavascriptInterface
    public void shareToWx(String jsonStr) {
        ShareData shareData = getShareData(jsonStr);
        if (shareData == null) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(mContext, shareData);
        // share2WX gets 3 here and 4 in shareToWxCircle, the only difference between the two
        // methods.
        shareDialog.share2WX(3);
    }

    @JavascriptInterface
    public void shareToWxCircle(String jsonStr) {
        ShareData shareData = getShareData(jsonStr);
        if (shareData == null) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(mContext, shareData);
        shareDialog.share2WX(4);
    }

    @JavascriptInterface
    public void shareToQQ(String jsonStr) {
        ShareData shareData = getShareData(jsonStr);
        if (shareData == null) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(mContext, shareData);
        // Likewise share2QQ gets 1 here and 2 in shareToQZONE.
        shareDialog.share2QQ(1);
    }

    @JavascriptInterface
    public void shareToQZONE(String jsonStr) {
        ShareData shareData = getShareData(jsonStr);
        if (shareData == null) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(mContext, shareData);
        shareDialog.share2QQ(2);
    }

    @JavascriptInterface
    public void shareToSystem(String jsonStr) {
        Log.d("lcb", "shareToSystem: " + jsonStr);
        ShareData shareData = getShareData(jsonStr);
        if (shareData == null) {
            return;
        }
        // final because the image callback below captures it, as it does the intent.
        final String title = shareData.title;
        String content = shareData.content;
        String link = shareData.link;
        String logo = shareData.logo;
        final Intent intent = new Intent(Intent.ACTION_SEND);
        // The image path is taken only when both link and logo are present; otherwise a plain-text
        // share is sent. In both, the text is content followed directly by link, so content "Sale
        // " and link "x" give "Sale x".
        if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty(logo)) {
            // Subscribing this Observable on the main thread moves the image load and the chooser
            // start off the bridge thread onto the main thread.
            Observable.just(true).doOnNext(aBoolean -> {
                GlideUtil.showImg(mContext, logo, null, bitmap -> {
                    // If the logo fails to load the callback gets null and no chooser is shown at
                    // all.
                    if (bitmap != null) {
                        // The bitmap is written to a file so it can travel as EXTRA_STREAM through
                        // a content Uri.
                        String path = FileUtils.saveBitmap(bitmap);
                        intent.putExtra(Intent.EXTRA_STREAM, getImageContentUri(mContext, path));
                        intent.putExtra(Intent.EXTRA_SUBJECT, title);
                        intent.putExtra(Intent.EXTRA_TEXT, content + link);
                        intent.setType("image/*");
                        mContext.startActivity(Intent.createChooser(intent, title));
                    }
                });
            })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe();
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, content + link);
            mContext.startActivity(Intent.createChooser(intent, title));
        }
    }

    public static Uri getImageContentUri(Context context, String imgPath) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                new String[] { imgPath }, null);
        Uri uri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                uri = Uri.withAppendedPath(baseUri, "" + id);
            }
            // The cursor is closed whether or not a row matched.
            cursor.close();
        }
        if (uri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, imgPath);
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return uri;
    }
}
