package com.welvozo.app.im.ui.fragment.contact.item.invitation.adapter;

import android.content.Context;

import com.welvozo.app.im.model.entity.LocalContact;
import com.welvozo.app.im.ui.fragment.contact.item.localcontact.adapter.LocalContactAdapter;

import java.util.ArrayList;

/**
 * The registered phone contacts on the invite page, drawn as on the phone-contacts page, with the
 * same "add" button (setIFocus).
 */
public class InvitationAdapter extends LocalContactAdapter {

    public InvitationAdapter(ArrayList<LocalContact> list, Context context) {
        super(list, context);
    }
}
