/*
 * Shows a fixed error row. It inflates row_error and binds the content text and the inherited
 * mBubble field. onSetUpView writes nothing into them, so the row displays only what the layout
 * itself holds, and both bubble taps and updates are ignored. The constructor just forwards its
 * arguments to BaseConRow.
 */
package com.welvozo.app.im.ui.fragment.conversion.adapter.view;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.welvozo.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.welvozo.app.im.ui.view.bubble.BubbleLayout;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.chat.XsyMessage;

public class ConRowError extends BaseConRow {
    private TextView mContent;

    public ConRowError(Fragment fragment, XsyMessage message, int position, ConversionAdapter adapter) {
        super(fragment, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        mInflater.inflate(R.layout.row_error, this);
    }

    @Override
    protected void onFindViewById() {
        mContent = (TextView) findViewById(R.id.con_chat_content);
        mBubble = (BubbleLayout) findViewById(R.id.text_bubble);
    }

    @Override
    protected void onBubbleClick() {


    }

    @Override
    protected void onSetUpView() {

    }

    @Override
    protected void onUpdateView() {

    }


}
