/*
 * Plain holder of an exception report with two string fields, where it happened (operate) and its
 * content, each with a getter and a setter.
 */
package com.welvozo.app.pojo;

/**
 * An exception report; operate names where it happened.
 */
public class AppExceptionInfo {
    private String operate;

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
