/*
 * Confirmation fragment for removing one conversation. newInstance packs the id, the
 * delete-messages flag and the group flag into arguments, and getArgument reads them back into
 * fields. initViews and the delete action then use those fields: the title depends on the group
 * flag, and a tap on delete removes the conversation through the IM client. It then sends a change
 * notice on the conversation URI and closes the dialog.
 */
package com.welvozo.app.im.ui.dialog.chat;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvozo.app.base.base.BaseDialogFragment;
import com.welvozo.app.im.base.Constant;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.chat.XsyImConversation;

/**
 * Menu shown on a long press in the conversation lists: removes the conversation from the list
 * (with its messages when isDeleteMessage is set) and tells the lists to reload.
 */
public class ChatDialog extends BaseDialogFragment {

    private static final String PARAM_ID = "PARAM_ID";
    private static final String PARAM_DEL_MSG = "PARAM_DEL_MSG";
    private static final String PARAM_IS_GROUP = "PARAM_IS_GROUP";

    private String mConversationId;
    private boolean isDeleteMessage;
    private boolean isGroup;

    TextView mChatDialogTitle;
    TextView mChatDialogDel;

    /**
     * Passing state through arguments rather than constructor parameters lets the framework
     * recreate the fragment with the same values.
     */
    public static ChatDialog newInstance(String conversationId, boolean isDeleteMessage, boolean isGroup) {
        ChatDialog dialog = new ChatDialog();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_ID, conversationId);
        bundle.putBoolean(PARAM_DEL_MSG, isDeleteMessage);
        bundle.putBoolean(PARAM_IS_GROUP, isGroup);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void getArgument() {
        Bundle bundle = getArguments();
        // With no arguments, the fields keep their defaults: a null id and both flags false.
        if (bundle != null) {
            mConversationId = bundle.getString(PARAM_ID);
            isDeleteMessage = bundle.getBoolean(PARAM_DEL_MSG, false);
            isGroup = bundle.getBoolean(PARAM_IS_GROUP, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_chat, container, false);
        mChatDialogTitle = (TextView) view.findViewById(R.id.chat_dialog_title);
        mChatDialogDel = (TextView) view.findViewById(R.id.chat_dialog_del);
        return view;
    }

    @Override
    protected void initViews() {
        mChatDialogTitle.setText(isGroup ? R.string.chat_dialog_group_title : R.string.chat_dialog_title);
    }

    @Override
    protected void initEvents() {
        mChatDialogDel.setOnClickListener(v -> {
            delConversation();
            // The dialog closes whether or not a conversation was found.
            dismiss();
        });
    }

    private void delConversation() {
        XsyImConversation conversation = XsyIMClient.getInstance().chatManager().getConversation(mConversationId);
        // If the client has no conversation for this id, nothing is removed and no change notice
        // goes out.
        if (conversation == null) {
            return;
        }
        if (isDeleteMessage) {
            XsyIMClient.getInstance().chatManager().deleteConversation(mConversationId, true);
        } else {
            // Only the list entry goes; the history stays and comes back with the next message.
            conversation.delConversion();
        }
        // Every observer registered on this URI, such as the conversation lists, gets onChange. A
        // null observer argument means none is skipped.
        getContext().getContentResolver().notifyChange(Uri.parse(Constant.CONVERSION_BASE_NOTICE), null);
    }
}
