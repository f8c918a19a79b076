package com.welvozo.app.mall.bean;

/**
 * An agreement text (user/user/GetAgreement).
 */
public class GuizeBean {
    private String content;

    public String getContent() {
        return content;
    }
}
