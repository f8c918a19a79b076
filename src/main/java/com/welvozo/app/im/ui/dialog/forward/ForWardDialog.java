/*
 * Shows a confirmation dialog before forwarding a text, image or share card to a chosen chat, and
 * sends it when the user confirms. The static forwardData and forwardFriends helpers map a
 * ForwardData type code to a factory method, which packs the target chat, payload and display name
 * into the fragment arguments. getArgument unpacks them into the public fields, initViews creates
 * the presenter and fills the title and preview, and the OK handler sends the payload plus any
 * typed note before closing the hosting activity.
 */
package com.welvozo.app.im.ui.dialog.forward;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welvozo.app.RxBus;
import com.welvozo.app.base.base.BaseDialogFragment;
import com.welvozo.app.im.event.Notice;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.pojo.ForwardData;
import com.welvozo.app.im.pojo.Share2Con;
import com.welvozo.app.im.pojo.ThreadLocalForward;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;

public class ForWardDialog extends BaseDialogFragment<ForWardDContract.Presenter> implements ForWardDContract.View{

    private static final String TAG = ForWardDialog.class.getSimpleName();


    /**
     * Values of mType; they choose both the preview shown in initViews and the presenter call made
     * in forwardData.
     */
    private static final String TYPE_TEXT = "TYPE_TEXT";
    private static final String TYPE_IMAGE = "TYPE_IMAGE";
    private static final String TYPE_SHARE = "TYPE_SHARE";

    /**
     * PARAM_DATA holds either a five-item string list for text and image, or a Share2Con
     * parcelable for share; the other three keys are used only by the share form.
     */
    private static final String PARAM_DATA = "PARAM_DATA";
    private static final String PARAM_CHATTYPE = "PARAM_CHATTYPE";
    private static final String PARAM_ID = "PARAM_ID";
    private static final String PARAM_NAME = "PARAM_NAME";

    private View mView;

    private TextView mTitle;
    private TextView mMessage;
    private TextView mCancel;
    private TextView mOk;
    private EditText mEdit;
    private ImageView mImageView;


    /**
     * Trimmed note text, read when OK is pressed and sent as a separate text message if it is not
     * empty.
     */
    private String mTips;

    public String mType;

    public Share2Con mShare2Con;

    public int mChatType;
    public String mChatId;
    /**
     * Text body, image source or, for shares, the share digest; it is used as the preview and as
     * the payload for text and image sends.
     */
    public String mData;
    public String mName;

    public static ForWardDialog getTextInstance(int chatType,String chatId,String data,String name) {
        return getInstance(chatType,chatId,data,TYPE_TEXT,name);
    }

    public static ForWardDialog getImageInstance(int chatType,String chatId,String data,String name) {
        return getInstance(chatType,chatId,data,TYPE_IMAGE,name);
    }


    /**
     * Share arguments use separate keys and store the Share2Con itself as PARAM_DATA, which lets
     * getArgument tell this form apart from the list form.
     */
    public static ForWardDialog getShareInstance(int chatType,String chatId,String name, Share2Con share2Con) {
        ForWardDialog scanDialog=new ForWardDialog();
        Bundle bundle =new Bundle();
        bundle.putInt(PARAM_CHATTYPE, chatType);
        bundle.putString(PARAM_ID, chatId);
        bundle.putString(PARAM_NAME, name);
        bundle.putParcelable(PARAM_DATA, share2Con);
        scanDialog.setArguments(bundle);
        return scanDialog;

    }

    /**
     * The list order is fixed and read back by index in getArgument: type, chat type as a string,
     * chat id, data, name. For example, chatType 1 is stored as "1".
     */
    private static ForWardDialog getInstance(int chatType,String chatId,String data,String type,String name) {
        ForWardDialog scanDialog=new ForWardDialog();
        Bundle bundle =new Bundle();
        ArrayList<String> mData = new ArrayList<>();
        mData.add(type);
        mData.add(String.valueOf(chatType));
        mData.add(chatId);
        mData.add(data);
        mData.add(name);
        bundle.putStringArrayList(PARAM_DATA, mData);
        scanDialog.setArguments(bundle);
        return scanDialog;
    }

    /**
     * isGroup becomes chat type 1 for a group and 0 otherwise; a type code other than the three
     * listed leaves dialog null, so nothing is shown.
     */
    public static void forwardData(String dstAcction, String name, boolean isGroup, ForwardData data
            , FragmentManager manager) {
        ForWardDialog dialog = null;
        // 4097 = image, 4098 = text, 4099 = share
        switch (data.getType()) {
            case 4097:
                dialog = ForWardDialog.getImageInstance(isGroup ? 1 : 0, dstAcction,
                        data.getData(), name);
                break;
            case 4098:
                dialog = ForWardDialog.getTextInstance(isGroup ? 1 : 0, dstAcction,
                        data.getData(), name);
                break;
            case 4099:
                dialog = ForWardDialog.getShareInstance(isGroup ? 1 : 0, dstAcction,
                       name, data.getShareData());
                break;
        }
        if (null != dialog) {
            dialog.show(manager, dialog.getClass().getSimpleName());
        }
    }

    public static void forwardFriends(Friends friends, ForwardData data, FragmentManager manager) {
        // The remark name is used for the title, and the nickname only when the remark is null or
        // empty. Friends are always sent with chat type 0.
        String name = friends.remarkName;
        if (TextUtils.isEmpty(name)) {
            name = friends.nickName;
        }
        ForWardDialog dialog = null;
        // 4097 = image, 4098 = text, 4099 = share
        switch (data.getType()) {
            case 4097:
                dialog = ForWardDialog.getImageInstance(0, friends.account,
                        data.getData(), name);
                break;
            case 4098:
                dialog = ForWardDialog.getTextInstance(0, friends.account,
                        data.getData(), name);
                break;
            case 4099:
                dialog = ForWardDialog.getShareInstance(0, friends.account,
                        name, data.getShareData());
                break;
        }
        if (null != dialog) {
            dialog.show(manager, dialog.getClass().getSimpleName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_for_ward_dialog, container, false);
        return mView;
    }


    @Override
    public void getArgument() {
        Bundle bundle = getArguments();
        // Bundle.get returns the raw value, so the instanceof check can tell a Share2Con from the
        // string list written by getInstance.
        Object object = bundle.get(PARAM_DATA);
        if (object instanceof Share2Con) {
            mType = TYPE_SHARE;
            mShare2Con = (Share2Con) object;
            mChatType = bundle.getInt(PARAM_CHATTYPE);
            mChatId = bundle.getString(PARAM_ID);
            mData = mShare2Con.mDigst;
            mName = bundle.getString(PARAM_NAME);
        } else {
            ArrayList<String> data = (ArrayList<String>) object;
            mType = data.get(0);
            // Index 1 was written with String.valueOf, so parsing it restores the original chat
            // type.
            mChatType = Integer.parseInt(data.get(1));
            mChatId = data.get(2);
            mData = data.get(3);
            mName = data.get(4);
        }
    }

    private void showImage() {
        mImageView.setVisibility(View.VISIBLE);
        mMessage.setVisibility(View.GONE);
        // mData is handed to Glide as the image source, decoded as a bitmap and center-cropped,
        // with the default image shown until it loads.
        Glide.with(mActivity)
                .asBitmap()
                .load(mData)
                .thumbnail(0.000001f)
                .centerCrop()
                .placeholder(R.drawable.default_image)
                .into(mImageView);
    }


    @Override
    protected void initViews() {
        // The presenter's constructor calls setPresenter(this) on this dialog, so the new object
        // does not need to be stored here.
        new ForWardDPresenter(this);
        mTitle = (TextView) mView.findViewById(R.id.forward_title);
        mCancel = (TextView) mView.findViewById(R.id.forward_cancel);
        mOk = (TextView) mView.findViewById(R.id.forward_ok);
        mMessage = (TextView) mView.findViewById(R.id.forward_message);
        mImageView = (ImageView) mView.findViewById(R.id.forward_image);
        mEdit = (EditText) mView.findViewById(R.id.forward_tips);
        String format = getString(R.string.format_forward_name);
        // mName and mType must already be set by getArgument, because the title and the switch
        // below read them.
        mTitle.setText(String.format(format, mName));
        switch (mType) {
            case TYPE_TEXT:
                mImageView.setVisibility(View.GONE);
                mMessage.setVisibility(View.VISIBLE);
                mMessage.setText(mData);
                break;
            case TYPE_IMAGE:
                showImage();
                break;
            case TYPE_SHARE:
                mImageView.setVisibility(View.GONE);
                mMessage.setVisibility(View.VISIBLE);
                mMessage.setText(mData);
                break;
        }
    }

    @Override
    protected void initEvents() {
        mOk.setOnClickListener(v -> {
            // mTips must be captured before forwardData runs, because forwardData reads it to
            // decide whether to send the extra note.
            mTips = mEdit.getText().toString().trim();
            forwardData();
            dismiss();
            // After sending, the handler posts Notice(8) on RxBus, clears ThreadLocalForward,
            // shows the success message and finishes the hosting activity.
            RxBus.getInstance().post(new Notice(8));
            ThreadLocalForward.getInstance().clear();
            mActivity.showMsg(R.string.forward_success);
            mActivity.finish();

        });

        // Cancel only dismisses; nothing is sent and the activity stays open.
        mCancel.setOnClickListener(v -> this.dismiss());
    }

    private void forwardData() {
        switch (mType) {
            case TYPE_TEXT:
                mPresenter.sendText(mChatType, mChatId, mData);
                break;
            case TYPE_IMAGE:
                mPresenter.sendImage(mChatType, mChatId, mData);
                break;
            case TYPE_SHARE:
                mPresenter.sendShare(mChatType, mChatId, mShare2Con);
                break;
        }
        // The note goes to the same chat as its own text message, after the main payload. Notes
        // that were only whitespace became empty when trimmed and are skipped.
        if (!TextUtils.isEmpty(mTips)) {
            mPresenter.sendText(mChatType, mChatId, mTips);
        }
    }

}
