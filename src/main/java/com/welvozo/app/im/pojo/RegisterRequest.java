/*
 * Plain mutable holder of a registration's five text fields, each with a getter and a setter.
 */
package com.welvozo.app.im.pojo;

/**
 * The fields of a registration: who introduced the user, nickname, mobile, SMS code and password.
 */
public class RegisterRequest {
    private String intro;
    private String nickname;
    private String mobile;
    private String verify;
    private String passwd_one;

    /**
     * No accessor validates or trims its value. A setter stores exactly what it is given, null and
     * empty strings included, so checks must happen before the request is sent.
     */
    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getPasswd_one() {
        return passwd_one;
    }

    public void setPasswd_one(String passwd_one) {
        this.passwd_one = passwd_one;
    }
}
