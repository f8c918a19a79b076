/*
 * Renders a money-transfer chat message. The icon is chosen from the MSG_TYPE attribute, the
 * balance line shows the TRANSFER_BANLANCE_TAG attribute as it is, and the greeting shows the body
 * text. Tapping the row opens the transfer detail fragment for the message's CUSTOM_MSG_ID; bubble
 * clicks do nothing.
 */
package com.welvozo.app.im.ui.fragment.conversion.adapter.view;

import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvozo.app.im.ui.fragment.conversion.ConversionUtils;
import com.welvozo.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.welvozo.app.im.ui.fragment.transfer.detial.TransferDetialFragment;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.chat.MessageBody;
import com.welvozo.im.chat.XsyMessage;

public class ConRowTransfer extends BaseConRow {


    private   TextView  mGreeting;
    private   TextView  mBalance;
    private   ImageView mICo;
    private RelativeLayout mLayout;
    public ConRowTransfer(Fragment fragment, XsyMessage message, int position, ConversionAdapter adapter) {
        super(fragment, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        mInflater.inflate(ConversionUtils.isReceive(mEMMessage) ?R.layout.row_received_transfer:R.layout.row_sent_transfer, this);
    }

    @Override
    protected void onFindViewById() {
        mLayout = (RelativeLayout) findViewById(R.id.transfer_parent);
        mGreeting = (TextView) findViewById(R.id.transfer_greeting);
        mBalance = (TextView) findViewById(R.id.transfer_balance);
        mICo = (ImageView)findViewById(R.id.transfer_ico);
    }

    @Override
    protected void onUpdateView() {
        mAdapter.refershMessage();
    }

    /**
     * Left empty because the tap handling lives on the transfer_parent layout, which is wired in
     * onSetUpView.
     */
    @Override
    protected void onBubbleClick() {

    }

    @Override
    protected void onSetUpView() {
        MessageBody body = mEMMessage.getBody();
        // Read once here and captured by the click lambda, so the detail screen receives the id of
        // the message this row was set up with.
        String customMsgId = mEMMessage.getStringAttribute("CUSTOM_MSG_ID", "");
        String msgType = mEMMessage.getStringAttribute("MSG_TYPE", "");
        // Only these three types change the icon; any other value, including the empty default,
        // skips every case and leaves the image untouched.
        switch (msgType) {
            case "TRANSFER_MONEY_COLLECTION":
                mICo.setImageResource(R.drawable.transfer_ico_colloect);
                break;
            case "TRANSFER_MONEY_COLLECTION_REJECT":
                mICo.setImageResource(R.drawable.transfer_ico_reject);
                break;
            case "TRANSFER_BANLANCE":
                mICo.setImageResource(R.drawable.transfer_ico);
                break;
        }
        String isTransferBanlnce = mEMMessage.getStringAttribute("TRANSFER_BANLANCE_TAG", "");
        mBalance.setText(isTransferBanlnce);
        mGreeting.setText(body.getMessage());
        // targetFragment4S receives the detail fragment's class name together with the custom
        // message id.
        mLayout.setOnClickListener((view)-> mFragment.targetFragment4S(TransferDetialFragment.class.getName(),customMsgId));
    }
}
