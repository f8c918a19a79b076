// Stand-in for the Geetest captcha SDK's GT3GeetestListener: the steps of one captcha check.
package com.geetest.sdk;

import org.json.JSONObject;

import java.util.Map;

public abstract class GT3GeetestListener {
    public abstract void gt3CloseDialog(int num);

    public abstract Map<String, String> gt3CaptchaApi1();

    public abstract void gt3FirstResult(JSONObject jsonObject);

    public abstract void gt3DialogReady();

    public abstract boolean gt3SetIsCustom();

    public abstract void gt3GetDialogResult(String result);

    public abstract void gt3GetDialogResult(boolean success, String result);

    public abstract Map<String, String> gt3SecondResult();

    public abstract void gt3DialogSuccessResult(String result);

    public abstract void gt3DialogOnError(String error);

    public abstract void gtOnClick(boolean open);
}
