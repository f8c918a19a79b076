package com.welvozo.app.base.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

/**
 * Wraps a Tencent instance created for the given app id. Both share methods need an Activity as
 * context, because it is cast before shareToQQ.
 */
public class QQShareInstance {
    private Tencent mTencent;
    public QQShareInstance(Context mContext,String APPID) {
        mTencent = Tencent.createInstance(APPID,mContext );
    }

    /**
     * 分享链接
     *
     * @param flag         分享场景
     * @param title        标题
     * @param summary      简介
     * @param targetUrl    链接地址
     * @param imageUrl     图片网络地址 URL地址
     * @param context      上下文
     * @param qqShareListener 监听器
     */
    public void shareWeb(int flag, String title, String summary, String targetUrl, String imageUrl, Context context, ShareListener qqShareListener) {
        Bundle params = new Bundle();
        // req_type 1 is used for the link share, and 5 for the local-image share below.
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", imageUrl);
        params.putString("appName", "");
        // flag 1 maps to cflag 2, and any other value maps to cflag 1.
        if (flag == 1) {
            params.putInt("cflag", 2);
            mTencent.shareToQQ((Activity)context, params, qqShareListener);
        } else {
            params.putInt("cflag", 1);
            mTencent.shareToQQ((Activity)context, params, qqShareListener);
        }

    }

    /**
     * 分享图片
     *
     * @param flag           分享场景
     * @param imageLocalUrl  分享图片本地路径
     * @param appName        APP名称
     * @param targetUrl      未使用
     * @param imageUrl       未使用
     * @param context        上下文
     * @param qqShareListener 监听器
     */
    public void shareImg(int flag, String imageLocalUrl, String appName, String targetUrl, String imageUrl, Context context, ShareListener qqShareListener) {
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", imageLocalUrl);//分享图片本地路径
        params.putString("appName", appName);
        params.putInt("req_type", 5);
        // Same flag mapping as shareWeb.
        if (flag == 1) {
            params.putInt("cflag", 2);
            mTencent.shareToQQ((Activity) context, params, qqShareListener);
        } else {
            params.putInt("cflag", 1);
            mTencent.shareToQQ((Activity) context, params, qqShareListener);
        }

    }
}
