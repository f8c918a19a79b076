package com.welvozo.app.base.share;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Common share operations that take a scene type, the content and a listener. shareMedia takes its
 * image as a ShareImageObject, while shareWeb takes a Bitmap directly. The meaning of
 * shareSceneType is left to each implementation.
 */
public interface ShareInstance {

    /**
     * 分享文字内容
     *
     * @param shareSceneType 分享场景类型
     * @param contentText    分享的文字内容
     * @param context        上下文
     * @param listener       分享的回调
     */
    void shareText(int shareSceneType, String contentText, Context context, ShareListener listener);

    /**
     * 分享图片
     *
     * @param shareSceneType 分享场景类型
     * @param shareObject    自己的图片类型
     * @param context        上下文
     * @param listener       分享的回调
     */
    void shareImage(int shareSceneType, ShareImageObject shareObject, Context context, ShareListener listener);

    /**
     * 分享Media item
     *
     * @param shareSceneType 分享场景类型
     * @param title          分享的标题
     * @param description    分享的说明
     * @param uri            分享的url
     * @param shareObject    图片
     * @param context        上下文
     * @param listener       分享的回调
     */
    void shareMedia(int shareSceneType, String title, String description, String uri, ShareImageObject shareObject, Context context, ShareListener listener);


    /**
     * 分享Web链接
     *
     * @param shareSceneType 分享场景类型
     * @param title          分享的标题
     * @param description    分享的说明
     * @param uri            分享的url
     * @param bitmap         图片
     * @param context        上下文
     * @param listener       分享的回调
     */
    void shareWeb(int shareSceneType, String title, String description, String uri, Bitmap bitmap, Context context, ShareListener listener);


}
