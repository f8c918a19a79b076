package com.welvozo.app.my.view;

import android.content.Context;

/**
 * The one-line input dialog of the profile screens: the shared views' SettingDialog.
 */
public class SettingDialog extends com.welvozo.app.view.SettingDialog {
    public SettingDialog(Context context, String title) {
        super(context, title);
    }
}
