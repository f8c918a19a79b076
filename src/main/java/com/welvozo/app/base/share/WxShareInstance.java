/*
 * Sends text, image and web-page messages to WeChat through the Open SDK and reports the outcome
 * to a caller's listener. Each share method fills a WXMediaMessage and passes it to sendMessage,
 * which wraps it in a request for the IWXAPI registered in the constructor. The listener and the
 * shareStatu callback sit in static fields that all instances share. notifyShareResult and show
 * each fire their callback once and then clear it.
 */
package com.welvozo.app.base.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welvozo.app.common.R;
import com.welvozo.app.mall.util.ImageUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WxShareInstance {
    private IWXAPI mIWXAPI;

    /**
     * These are the codes notifyShareResult accepts. Any other value reaches no listener method
     * but still clears the listener.
     */
    public static final int SHARE_SUCCESS = 0;
    public static final int SHARE_CANCEL = -2;
    public static final int SHARE_FAIL = -4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareResult{
    }

    private static final int WX_THUMB_SIZE = 120;

    /**
     * Because this field is static, the last listener set by any instance receives the next
     * result.
     */
    private static ShareListener mShareListener;
    private static shareStatu mShareStatu;

    public void getShareStatu(shareStatu statu) {
        WxShareInstance.mShareStatu = statu;
    }

    public static void show() {
        if (mShareStatu != null) {
            mShareStatu.getStatu();
            mShareStatu = null;
        }
    }

    /**
     * The false argument turns off signature checking in createWXAPI. registerApp runs here so
     * that every later sendReq is made for this app id.
     */
    public WxShareInstance(Context ctx, String appId) {
        mIWXAPI = WXAPIFactory.createWXAPI(ctx, appId, false);
        mIWXAPI.registerApp(appId);
    }

    public static void notifyShareResult(@ShareResult int result) {
        if(mShareListener != null) {
            switch (result) {
                case SHARE_SUCCESS:
                    mShareListener.shareSuccess();
                    break;
                case SHARE_CANCEL:
                    mShareListener.shareCancel();
                    break;
                case SHARE_FAIL:
                    mShareListener.shareFailure(null);
                    break;
            }
            // The listener is cleared even when the result matched no case, so later results go
            // nowhere until a share method sets a new listener.
            mShareListener = null;
        }
    }

    public void shareText(int scene, String content, Context context) {
        // Text shares take no listener, so any listener left from an earlier share is dropped and
        // never hears about this one.
        mShareListener = null;
        WXTextObject textObj = new WXTextObject();
        textObj.text = content;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = content;
        sendMessage(scene, msg, buildTransaction("text"));
    }

    public void shareImg(int scene, String title, String content,
                         String url, Bitmap thumb, Context context, ShareListener shareListener) {
        mShareListener = shareListener;
        // With a null thumb no request is sent, but the listener stays set until the next notify
        // or share call.
        if (thumb != null) {
            WXImageObject imageObject = new WXImageObject(thumb);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;
            // The full bitmap goes into the image object, while only a 120 by 120 scaled copy is
            // encoded as the thumbnail bytes.
            msg.thumbData = ImageUtil.bitmap2Bytes(Bitmap.createScaledBitmap(thumb, WX_THUMB_SIZE, WX_THUMB_SIZE, true));
            sendMessage(scene, msg, buildTransaction("webpage"));
        }
    }

    public void shareImage(int scene, ShareImageObject shareImageObject, Context context) {

    }

    public void shareWeb(int scene, String title, String content,
                         String url, Bitmap thumb, Context context,ShareListener shareListener) {
        mShareListener = shareListener;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        // Falls back to the launcher icon so every web-page share carries a thumbnail; non-square
        // images are stretched to the fixed square below.
        if(thumb == null){
            thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, WX_THUMB_SIZE, WX_THUMB_SIZE, true);

        msg.thumbData = ImageUtil.bitmap2Bytes(thumbBmp);

        sendMessage(scene, msg, buildTransaction("webpage"));
    }


    public void shareMedia(int scene, String title, String content,
                           String url, ShareImageObject thumb, Context context) {

    }

    private void sendMessage(int scene, WXMediaMessage msg, String transaction) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = msg;
        // Scene 4 maps to the timeline; every other value, for example 0, sends to a single chat
        // session.
        req.scene = scene == 4 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mIWXAPI.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Millisecond time followed by the type tag; for example 12345 and "text" give
        // "12345text".
        return System.currentTimeMillis() + type;
    }

    public interface shareStatu {
        void getStatu();
    }
}
