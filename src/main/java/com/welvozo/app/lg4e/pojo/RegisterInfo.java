/*
 * Holds the registration form setup from JSON and answers, for each form field, whether it is
 * shown and whether it is required. Each is-show and must-input method passes a fixed key to one
 * of two private helpers, which look it up in the show or require list. For example, show
 * ["mobile","intro"] with require ["mobile"] makes isShowIntro true and mustInputIntro false. The
 * edit flags only count as enabled when exactly 1.
 */
package com.welvozo.app.lg4e.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegisterInfo {
    @SerializedName("show")
    public List<String> showItem;
    @SerializedName("require")
    public List<String> requireItem;
    @SerializedName("intro")
    public String intro;
    @SerializedName("introducer")
    public List<String> introducer;
    public int edit_intro;
    public int is_show_agreement;
    public String new_username;
    public int edit_username;
    public boolean isShowPayPwd() {
        return isShow("paypwd");
    }

    public boolean mustInputPayPwd() {
        return mustInput("paypwd");
    }

    public boolean isShowMobile() {
        return isShow("mobile");
    }

    public boolean mustInputMobile() {
        return mustInput("mobile");
    }

    public boolean isShowIntro() {
        return isShow("intro");
    }

    public boolean mustInputIntro() {
        return mustInput("intro");
    }

    public boolean canEditIntro() {
        return  edit_intro == 1;
    }

    public boolean isShowNickName() {
        return isShow("nickname");
    }

    public boolean mustInputNickName() {
        return mustInput("nickname");
    }

    /**
     * Location visibility is driven by the "province" key, not a "location" key.
     */
    public boolean isShowLocaion() {
        return isShow("province");
    }

    public boolean mustInputLocation() {
        return  mustInput("province");
    }

    public boolean isShowAddr() {
        return isShow("address");
    }

    public boolean mustInputAddr() {
        return mustInput("address");
    }

    public boolean isShowUserName() {
        return isShow("username");
    }

    public boolean mustInputUserName() {
        return mustInput("username");
    }

    public boolean canEditUserName() {
        return  edit_username == 1;
    }

    private boolean mustInput(String item) {
        // A missing list is treated as empty, so no field is required.
        if (requireItem != null) {
            return requireItem.contains(item);
        }
        return false;
    }

    private boolean isShow(String item) {
        if (showItem != null) {
            return showItem.contains(item);
        }
        return false;
    }

    /**
     * Checks the list passed in for "intro", not this object's show or require lists; null gives
     * false.
     */
    public boolean needIntro(List<String> talist)
    {
        if (talist!=null) {
            return talist.contains("intro");
        }
        return false;
    }

}
