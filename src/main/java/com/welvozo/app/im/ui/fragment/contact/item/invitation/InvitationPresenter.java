/*
 * Serves the invite screen through InvitationContract. Each request to the ImDataRepository
 * singleton gets a NextSubscriber, and every subscriber is added to one CompositeDisposable;
 * unsubscribe clears that disposable and drops the view. getRegisterContacat refills the contact
 * list handed in by the constructor with registered contacts only, and doFocus sends an add
 * request for one contact. Both share methods first fetch ShareData through getSmsShare, then
 * build either a WeChat SendMessageToWX request or a QQ share Bundle from it. The constructor
 * hooks the presenter into the view with setPresenter.
 */
package com.welvozo.app.im.ui.fragment.contact.item.invitation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.LocalContact;
import com.welvozo.app.im.pojo.ShareData;
import com.welvozo.app.mall.util.ImageUtil;
import com.welvozo.app.xsyimlibray.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * The invite page's presenter: the registered phone contacts (to add them), and sharing the
 * invitation to WeChat or QQ with the share data from the server.
 */
public class InvitationPresenter implements InvitationContract.Presenter {

    /**
     * Width and height in pixels of the launcher-icon thumbnail attached to WeChat messages.
     */
    private static final int WX_THUMB_SIZE = 120;

    private InvitationContract.View mView;
    /**
     * This is the same list object the caller passed in. getRegisterContacat clears and refills it
     * in place rather than replacing it, so anyone holding the reference sees the new contents.
     */
    private final List<LocalContact> mLocalContacts;
    private final ImDataRepository mRepository;
    private final CompositeDisposable mDisposable;
    private final IUiListener mUiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }
    };

    public InvitationPresenter(InvitationContract.View view, List<LocalContact> localContacts) {
        mView = view;
        mLocalContacts = localContacts;
        // The presenter registers itself with the view before the repository and disposable exist,
        // so the view must not start requests inside setPresenter.
        mView.setPresenter(this);
        mRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // Pending requests are disposed before the view is dropped.
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void getRegisterContacat() {
        NextSubscriber<List<LocalContact>> subscriber = new NextSubscriber<List<LocalContact>>() {
            @Override
            public void dealData(List<LocalContact> localContacts) {
                // The list is cleared first, so a repeated call replaces the contents instead of
                // appending. Contacts whose isRegister is anything other than 1 are left out.
                mLocalContacts.clear();
                for (LocalContact contact : localContacts) {
                    if (1 == contact.isRegister) {
                        mLocalContacts.add(contact);
                    }
                }
                if (mView != null) {
                    // The view is told to redraw only if it is still attached.
                    mView.showRegistData();
                }
            }
        };
        mRepository.getAllContacts(subscriber);
        mDisposable.add(subscriber);
    }

    @Override
    public void doFocus(LocalContact localContact) {
        // A contact without an account is refused with a message, and no request is made.
        if (TextUtils.isEmpty(localContact.account)) {
            mView.showMsg(R.string.err_local_contact_account);
            return;
        }
        NextSubscriber<Boolean> subscriber = new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean aBoolean) {
                if (mView != null) {
                    mView.showMsg(R.string.send_add_f);
                    // On success the user gets a confirmation message and the view reloads its
                    // data.
                    mView.refreshData();
                }
            }
        };
        mRepository.localFocus(localContact, subscriber);
        mDisposable.add(subscriber);
    }

    @Override
    public void share2Wechat(IWXAPI api, int type) {
        NextSubscriber<ShareData> subscriber = new NextSubscriber<ShareData>() {
            @Override
            public void dealData(ShareData data) {
                // Without share data the user sees an error message and nothing is sent.
                if (data == null) {
                    mView.showMsg(R.string.get_sahre_data_err);
                    return;
                }
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = data.link;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                String appName = mView.getContext().getString(R.string.app_name);
                // Title and description each fall back to the app name when the server left them
                // empty.
                msg.title = TextUtils.isEmpty(data.title) ? appName : data.title;
                msg.description = TextUtils.isEmpty(data.content) ? appName : data.content;
                Bitmap thumb = BitmapFactory.decodeResource(mView.getActivity().getResources(), R.mipmap.ic_launcher);
                if (thumb != null) {
                    // The icon is scaled to 120 x 120 before being converted to bytes. If the icon
                    // does not decode, the message goes out without a thumbnail.
                    msg.thumbData = ImageUtil.bitmap2Bytes(Bitmap.createScaledBitmap(thumb, WX_THUMB_SIZE, WX_THUMB_SIZE, true));
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "webpage";
                req.message = msg;
                // type is passed straight through as the WeChat scene, so the caller decides where
                // the message is shared.
                req.scene = type;
                api.sendReq(req);
            }
        };
        mRepository.getSmsShare(subscriber);
        mDisposable.add(subscriber);
    }

    @Override
    public void share2QQ(Tencent tencent, int type) {
        NextSubscriber<ShareData> subscriber = new NextSubscriber<ShareData>() {
            @Override
            public void dealData(ShareData data) {
                if (data == null) {
                    mView.showMsg(R.string.get_sahre_data_err);
                    return;
                }
                String appName = mView.getContext().getString(R.string.app_name);
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", appName);
                // QQ gets the app name as its title and the server title (or the app name) as its
                // summary. data.content is not used on this path.
                params.putString("summary", TextUtils.isEmpty(data.title) ? appName : data.title);
                params.putString("targetUrl", data.link);
                params.putString("appName", "");
                // type is passed through as the QQ cflag, chosen by the caller.
                params.putInt("cflag", type);
                tencent.shareToQQ(mView.getActivity(), params, mUiListener);
            }
        };
        // Both share methods draw on the same getSmsShare data.
        mRepository.getSmsShare(subscriber);
        mDisposable.add(subscriber);
    }
}
