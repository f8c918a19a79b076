/*
 * Renders a shared-content chat message. The share payload is read as JSON from the message's
 * MESSAGE_SHARE_DATA attribute into a Share2Con, and its digest, icon link and title fill the row.
 * When the payload's data_table is live_video_rooms, a type label is shown, and tapping the icon
 * or the bubble opens the live room screen with the icon link and data_id as extras. Any other
 * payload hands its mLink to the QR-code parser. mShare2Con is set in onSetUpView and read by both
 * click paths, so it has to be filled before any click is handled.
 */
package com.welvozo.app.im.ui.fragment.conversion.adapter.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.share.qr.QrCodeUtils;
import com.welvozo.app.im.pojo.Share2Con;
import com.welvozo.app.im.ui.fragment.conversion.ConversionUtils;
import com.welvozo.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.welvozo.app.im.ui.view.bubble.BubbleLayout;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.chat.XsyMessage;

/**
 * <pre>
 *     desc   : text 分享
 *
 * </pre>
 */

public class ConRowTextShare extends BaseConRow {

    /**
     * Extra keys for the live room screen: BG_URL carries the share's icon link and ROOM_ID
     * carries its data_id.
     */
    public static final String BG_URL= "bgurl";
    public static final String ROOM_ID= "roomId";

    private TextView mDigst;
    private TextView tvType;
    private TextView mContent;
    private ImageButton mIco;
    private Share2Con mShare2Con;
    private Gson mGson=new Gson();

    public ConRowTextShare(Fragment fragment, XsyMessage message, int position, ConversionAdapter adapter) {
        super(fragment, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Received and sent messages use different row layouts, and each one must define every id
        // looked up in onFindViewById.
        mInflater.inflate(ConversionUtils.isReceive(mEMMessage) ?R.layout.row_received_share:R.layout.row_sent_share
                , this);
    }

    @Override
    protected void onFindViewById() {
        mContent = (TextView) findViewById(R.id.share_chat_content);
        mDigst = (TextView) findViewById(R.id.share_digst);
        tvType = (TextView) findViewById(R.id.tvType);
        mIco = (ImageButton) findViewById(R.id.share_ico);
        mBubble = (BubbleLayout) findViewById(R.id.share_bubble);

    }

    @Override
    protected void onUpdateView() {
        mAdapter.refershMessage();
    }

    @Override
    protected void onSetUpView() {
        // Gson returns null for an empty string, which is the default here when the attribute is
        // absent. The next line then parses "{}" to get an instance with all fields unset, so the
        // calls below never dereference a null Share2Con.
        String messageShareData = mEMMessage.getStringAttribute("MESSAGE_SHARE_DATA", "");
        mShare2Con = mGson.fromJson(messageShareData, Share2Con.class);
        if (mShare2Con == null) mShare2Con = mGson.fromJson("{}", Share2Con.class);
        mDigst.setText(mShare2Con.mDigst);
        ShowImageUtils.loadAvatar(mActivity,mShare2Con.mIocLink,mIco);
        mContent.setText(mShare2Con.mTitle);
        // isEmpty guards the equals call against a null data_table. For other shares the label is
        // hidden with GONE so it takes no layout space.
        if (!TextUtils.isEmpty(mShare2Con.data_table) && mShare2Con.data_table.equals("live_video_rooms")) {
            tvType.setText("直播分享");
            tvType.setVisibility(View.VISIBLE);
        } else  {
            tvType.setText("");
            tvType.setVisibility(View.GONE);
        }
        // The icon click repeats the branch in onBubbleClick, so the icon and the bubble both lead
        // to the same target.
        mIco.setOnClickListener((view)->{
            if (!TextUtils.isEmpty(mShare2Con.data_table) && mShare2Con.data_table.equals("live_video_rooms")) {
                Intent intent = ActivityRouter.getIntent(mContext, "com.welvozo.lives.ui.activity.LiveRoomForUserActivity");
                intent.putExtra(BG_URL, mShare2Con.mIocLink);
                intent.putExtra(ROOM_ID, mShare2Con.data_id);
                mContext.startActivity(intent);
            } else {
                dealShare();
            }
        });
    }

    private void dealShare(){
        // A share with no link makes the tap do nothing.
        if (!TextUtils.isEmpty(mShare2Con.mLink)){
            QrCodeUtils.createInstance(mContext).parseQrCode(mShare2Con.mLink);
        }
    }

    @Override
    protected void onBubbleClick() {
        if (!TextUtils.isEmpty(mShare2Con.data_table) && mShare2Con.data_table.equals("live_video_rooms")) {
            Intent intent = ActivityRouter.getIntent(mContext, "com.welvozo.lives.ui.activity.LiveRoomForUserActivity");
            intent.putExtra(BG_URL, mShare2Con.mIocLink);
            intent.putExtra(ROOM_ID, mShare2Con.data_id);
            mContext.startActivity(intent);
        } else {
            dealShare();
        }
    }
}
