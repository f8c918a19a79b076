/*
 * Fetches share data from the repository and sends it as a webpage link to WeChat or QQ. Each
 * share call builds a NextSubscriber, starts the getSmsShare request with it and adds it to one
 * CompositeDisposable, so unsubscribe clears all pending requests before dropping the view. When
 * data arrives, the WeChat path builds a message with a scaled launcher-icon thumbnail and the QQ
 * path fills a parameter bundle; a null result shows an error message instead.
 */
package com.welvozo.app.im.ui.fragment.contact.item.new_invitation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.pojo.ShareData;
import com.welvozo.app.mall.util.ImageUtil;
import com.welvozo.app.xsyimlibray.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.disposables.CompositeDisposable;

public class NewInvitationPresenter implements NewInvitationContract.Presenter {
    private NewInvitationContract.View mView;
    private ImDataRepository mRepository;
    private CompositeDisposable mDisposable;
    /**
     * Edge length in pixels of the square thumbnail sent to WeChat.
     */
    private static final int WX_THUMB_SIZE = 120;
    private BaseUiListener mUiListener = new BaseUiListener();

    public NewInvitationPresenter(NewInvitationContract.View view) {
        mView = view;
        // Registers with the view straight away, which is why the fragment does not keep the
        // instance.
        mView.setPresenter(this);
        mRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void share2Wechat(IWXAPI api, int type) {
        NextSubscriber<ShareData> subscriber = new NextSubscriber<ShareData>() {
            @Override
            public void dealData(ShareData data) {
                if (data != null) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = data.link;
                    final WXMediaMessage msg = new WXMediaMessage(webpage);
                    // An empty title or content falls back to the app name, so the card never has
                    // blank text.
                    msg.title = TextUtils.isEmpty(data.title) ? mView.getContext().getString(R.string.app_name) : data.title;
                    msg.description = TextUtils.isEmpty(data.content) ? mView.getContext().getString(R.string.app_name) : data.content;
                    Bitmap thumb = BitmapFactory.decodeResource(mView.getActivity().getResources(), R.mipmap.ic_launcher);
                    // Filtered scaling gives a 120 by 120 thumbnail whatever the launcher icon's
                    // size; the scaled bitmap is then turned into bytes for thumbData.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, WX_THUMB_SIZE, WX_THUMB_SIZE, true);
                    msg.thumbData = ImageUtil.bitmap2Bytes(thumbBmp);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpage";
                    req.message = msg;
                    // type is the WeChat scene passed in, which the fragment sets to session or
                    // timeline.
                    req.scene = type;
                    api.sendReq(req);
                } else {
                    mView.showMsg(R.string.get_sahre_data_err);
                }
            }
        };
        mRepository.getSmsShare(subscriber);
        mDisposable.add(subscriber);
    }

    @Override
    public void share2QQ(Tencent mTencent, int type) {
        NextSubscriber<ShareData> subscriber = new NextSubscriber<ShareData>() {
            @Override
            public void dealData(ShareData data) {
                if (data != null) {
                    Bundle params = new Bundle();
                    // The title is always the app name, while the summary uses data.title with the
                    // same fallback; cflag carries the caller's type, which the fragment sets to 2
                    // or 1.
                    params.putInt("req_type", 1);
                    params.putString("title", mView.getContext().getString(R.string.app_name));
                    params.putString("summary", TextUtils.isEmpty(data.title) ? mView.getContext().getString(R.string.app_name) : data.title);
                    params.putString("targetUrl", data.link);
                    params.putString("appName", "");
                    params.putInt("cflag", type);
                    mTencent.shareToQQ(mView.getActivity(), params, mUiListener);
                } else {
                    mView.showMsg(R.string.get_sahre_data_err);
                }
            }
        };
        mRepository.getSmsShare(subscriber);
        mDisposable.add(subscriber);
    }

    /**
     * Passed to every QQ share; all three outcomes are accepted and ignored.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {

        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }
    }
}
