package com.welvozo.app.my;

import com.welvozo.app.my.setting.MySettingActivity;

/**
 * The settings screen under the name ActivityRouter.Me.A_Setting and the chat screens start
 * ("com.welvozo.app.my.Setting").
 */
public class Setting extends MySettingActivity {
}
