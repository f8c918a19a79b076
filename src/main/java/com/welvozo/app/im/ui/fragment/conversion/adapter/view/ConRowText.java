/*
 * Shows a text message bubble, picking the received or sent layout by direction. If the body names
 * a known emotion image, only that image is shown on a transparent bubble. Otherwise the text is
 * shown with emotion spans on a direction-coloured bubble. Long-pressing the emotion image opens
 * the context-menu activity for this row.
 */
package com.welvozo.app.im.ui.fragment.conversion.adapter.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.im.ui.dialog.conmenu.ContextMenu;
import com.welvozo.app.im.ui.fragment.conversion.ConversionUtils;
import com.welvozo.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.welvozo.app.im.ui.view.bubble.BubbleLayout;
import com.welvozo.app.im.utils.EmotionUtils;
import com.welvozo.app.im.utils.SpanString;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.chat.MessageBody;
import com.welvozo.im.chat.XsyMessage;

public class ConRowText extends BaseConRow {
    private TextView mContent;
    private ImageView emojiImg;


    public ConRowText(Fragment fragment, XsyMessage msg, int position, ConversionAdapter adapter) {
        super(fragment, msg, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Direction decides the layout, and the view ids looked up next must exist in both
        // layouts.
        mInflater.inflate(ConversionUtils.isReceive(mEMMessage)?R.layout.row_received_message:
                R.layout.row_sent_message,this);
    }

    @Override
    protected void onFindViewById() {
        mContent = (TextView) findViewById(R.id.con_chat_content);
        emojiImg = (ImageView) findViewById(R.id.emoji_img);
        // Assigns the inherited bubble field, which setup checks for null and recolours.
        mBubble = (BubbleLayout) findViewById(R.id.text_bubble);
    }

    @Override
    protected void onUpdateView() {
        mAdapter.refershMessage();
    }

    @Override
    protected void onSetUpView() {
        MessageBody messageBody = mEMMessage.getBody();
        String emKey = messageBody.getMessage();
        // A positive result is a drawable resource for a standalone emotion; null or zero means
        // the body is ordinary text.
        Integer integer = EmotionUtils.getImgByName(3,emKey);
        // If any view was not found in the inflated layout, setup stops before changing visibility
        // or colours.
        if (emojiImg == null || mContent == null || mBubble == null)
            return;

        if(integer == null || integer <=0){
            emojiImg.setVisibility(GONE);
            mContent.setVisibility(VISIBLE);
            if (ConversionUtils.isReceive(mEMMessage)){
                mBubble.setBgColor(R.color.left_bubble);
            }else {
                mBubble.setBgColor(R.color.right_bubble);
            }
            mContent.setText(SpanString.getEmotionContent(1,mContext.getApplicationContext(),
                    mContent.getTextSize(),messageBody.getMessage()));
        }else {
            emojiImg.setImageResource(integer);
            emojiImg.setVisibility(VISIBLE);
            mContent.setVisibility(GONE);
            // A standalone emotion image is shown without a coloured bubble behind it.
            mBubble.setBgColor(android.R.color.transparent);
        }
        emojiImg.setOnLongClickListener(v -> {
            // Starts the context menu for result with request code 3, passing row position, the
            // TXT type ordinal, the direction and true.
            mFragment.startActivityForResult(new Intent(mActivity, ContextMenu.class)
                    .putExtras(ContextMenu.getBundle(mPosition, XsyMessage.Type.TXT.ordinal(),
                            ConversionUtils.isReceive(mEMMessage),true)),3);
            return true;
        });

    }

    /**
     * Bubble clicks do nothing; only the emotion image has a long-press handler.
     */
    @Override
    protected void onBubbleClick() {

    }



}
