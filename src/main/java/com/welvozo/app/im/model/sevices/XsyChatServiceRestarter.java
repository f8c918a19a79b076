/*
 * Receives a broadcast and restarts the chat service through XsyChatService.startEaseService,
 * passing on the PARAM_LG_NAME and PARAM_LG_PWD string extras; an absent extra arrives as null.
 */
package com.welvozo.app.im.model.sevices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class XsyChatServiceRestarter extends BroadcastReceiver {

    public static final String ACTION_NAME = "xsy.restartXsyChatService";

    @Override
    public void onReceive(Context context, Intent intent) {
        XsyChatService.startEaseService(context,
                intent.getStringExtra("PARAM_LG_NAME"),
                intent.getStringExtra("PARAM_LG_PWD")
        );
    }

}
