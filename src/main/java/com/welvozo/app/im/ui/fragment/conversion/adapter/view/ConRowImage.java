/*
 * Draws a chat row for an image message. The layout is chosen by message direction. During set-up
 * the row caches the body, opens a context menu on long-press and resolves a displayable path,
 * which it loads with Glide. To resolve the path, a received row takes its local copy and falls
 * back to the remote URL; a sent row takes its local copy. That path is then passed through
 * ChatEDUtils.decryptFile, keyed by the recipient id. showPic also records the image through
 * ImDataRepository once the message is in a final state. On success it sets MESSAGE_URL_SAVE and
 * persists the message, so later binds skip the save. A tap opens a full-screen viewer, falling
 * back to a fragment if the transition launch fails.
 */
package com.welvozo.app.im.ui.fragment.conversion.adapter.view;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.ImPic;
import com.welvozo.app.im.ui.dialog.conmenu.ContextMenu;
import com.welvozo.app.im.ui.fragment.conversion.ConversionUtils;
import com.welvozo.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.welvozo.app.im.ui.fragment.pic.PicVpFragment;
import com.welvozo.app.im.ui.fragment.pic.vp.PicFragment;
import com.welvozo.app.im.ui.view.bubble.BubbleLayout;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.digest.ChatEDUtils;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.chat.MessageBody;
import com.welvozo.im.chat.XsyMessage;

public class ConRowImage extends BaseConRow {

    /**
     * Cached in onSetUpView; the click handlers read it later, so set-up must run first.
     */
    private MessageBody  mImageMessageBody;
    private ImageView    mContent;

    public ConRowImage(Fragment fragments2C, XsyMessage message, int position, ConversionAdapter baseAdapter) {
        super(fragments2C, message, position, baseAdapter);
    }

    @Override
    protected void onInflateView() {
        mInflater.inflate(ConversionUtils.isReceive(mEMMessage) ? R.layout.row_received_picture : R.layout.row_sent_picture, this);
    }

    @Override
    protected void onFindViewById() {
        mContent = findViewById(R.id.con_chat_picture);
        mBubble = (BubbleLayout) findViewById(R.id.img_bubble);
    }

    @Override
    protected void onUpdateView() {
        // 更新消息状态,重写此方法
        mAdapter.refershMessage();
    }

    @Override
    protected void onSetUpView() {
        mImageMessageBody = mEMMessage.getBody();
        mContent.setOnLongClickListener(view ->{
            // Request code 3 identifies this result for the fragment; the bundle carries the row
            // position, the IMAGE type ordinal and the direction.
            mFragment.startActivityForResult(new Intent(mActivity , ContextMenu.class)
                    .putExtras(ContextMenu.getBundle(mPosition, XsyMessage.Type.IMAGE.ordinal(), ConversionUtils.isReceive(mEMMessage))),
                3);
            // Returning true consumes the long-press, so the normal click handler does not also
            // fire.
            return true;
        });
        String imgUrl = getImgUrl(mImageMessageBody);
        showPic(imgUrl);
        mContent.setOnClickListener(view ->{
            // After launching the viewer, the path is resolved again and reloaded; for received
            // rows this also resets the image to the default drawable first.
            showBigImg();
            String imgUrl2 = getImgUrl(mImageMessageBody);
            showPic(imgUrl2);
        });
    }

    private String getImgUrl(MessageBody mImageMessageBody){
        String imgUrl;
        if (ConversionUtils.isReceive(mEMMessage)) {
            // Side effect: each call on a received row shows the default image until Glide
            // replaces it.
            mContent.setImageResource(R.drawable.default_image);
            // An empty or null local path falls back to the remote URL, e.g. before the file has
            // been downloaded.
            imgUrl = TextUtils.isEmpty(mImageMessageBody.getLocalUrl()) ? mImageMessageBody.getRemoteUrl() : mImageMessageBody.getLocalUrl();
        } else {
            imgUrl = mImageMessageBody.getLocalUrl();
        }
        // The decrypted result replaces the path that is displayed, saved and passed to the
        // viewer.
        imgUrl = ChatEDUtils.decryptFile(mEMMessage.getTo(),imgUrl);
        return imgUrl;
    }

    private void showBigImg(){
        String imgUrl = getImgUrl(mImageMessageBody);
        ImPic mImPic = new ImPic();
        mImPic.chatId = mAdapter.getEMConversationId();
        mImPic.owner = ConversionUtils.getAccount().innerAccount;
        mImPic.url = imgUrl;
        mImPic.remoteUrl = mImageMessageBody.getRemoteUrl();
        mImPic.rDate = mEMMessage.getMsgTime();
        Intent pic = PicVpFragment.getPicIntent(mContext, mImPic);
        // The shared-element name "picture" links this thumbnail to the matching view in the
        // viewer for the transition.
        ActivityOptionsCompat transitionOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, mContent,"picture");
        try{
            ActivityCompat.startActivity(mActivity, pic, transitionOptions.toBundle());
        }catch(IllegalArgumentException e){
            e.printStackTrace();
            // The fallback opens PicFragment with the thumbnail URL rather than the decrypted
            // path.
            mFragment.targetFragment4S(PicFragment.class.getName() , mImageMessageBody.getThumbnailUrl());
        }
    }

    private void showPic(String url){
        // The flag lives on the message and defaults to false, so the first display of any image
        // triggers a save attempt.
        boolean isPic = mEMMessage.getBooleanAttribute("MESSAGE_URL_SAVE", false);
        LogUtil.i("ConversionPresenter" , mEMMessage.getMsgTime() + "\t" + isPic + "\t" + url);
        if(!isPic){
            // Only SUCCESS or FAIL messages are recorded; rows still sending are skipped and
            // retried on a later bind, because the flag stays false.
            if(mEMMessage.status() == XsyMessage.Status.SUCCESS || mEMMessage.status() == XsyMessage.Status.FAIL){
                ImPic mImPic = new ImPic();
                mImPic.chatId = mAdapter.getEMConversationId();
                mImPic.rDate = mEMMessage.getMsgTime();
                mImPic.url = url;
                ImDataRepository.getInstance().savePicBackPack(mImPic, new NextSubscriber<ImPic>() {
                    @Override
                    public void dealData(ImPic data) {
                        // The flag is set and persisted only on success, so a failed save is
                        // retried the next time showPic runs.
                        if(data.mDealSuccess){
                            mEMMessage.setAttribute("MESSAGE_URL_SAVE" , true);
                            XsyIMClient.getInstance().chatManager().updateMessage(mEMMessage);
                        }
                    }
                });
            }
        }


        // thumbnail(0.000001f) requests a very small scaled copy alongside the full load; the
        // placeholder shows until either arrives.
        Glide.with(mContext).asBitmap().load(url).thumbnail(0.000001f).centerCrop()
            .placeholder(R.drawable.default_image).into(mContent);
        mContent.setClickable(true);
    }

    @Override
    protected void onBubbleClick() {

    }
}
