package com.welvozo.app.base.share;

import android.content.Context;
import android.text.TextUtils;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.share.bean.ShareData;
import com.welvozo.app.im.pojo.Share2Con;
import com.welvozo.app.my.view.ShareDialog;

/**
 * The share sheet for shares that are not a data row (articles): WeChat, moments, forward to a
 * friend or to a group; no QR entry.
 */
public class ShareNoidDialog extends ShareDialog {

    public ShareNoidDialog(Context context, ShareData data) {
        super(context, noId(data));
    }

    private static ShareData noId(ShareData data) {
        data.type = 1;
        if (TextUtils.isEmpty(data.leixing)) {
            data.leixing = "article";
        }
        return data;
    }

    /**
     * Forward to a chat contact: opens the forward screen with the share card.
     */
    public static void startPContentActivity(Context context, Share2Con share) {
        ActivityRouter.startPContentActivity(context, "com.welvozo.app.im.ui.fragment.conversion.forward.ForwardFragment", share);
    }
}
