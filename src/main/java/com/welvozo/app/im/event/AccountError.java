package com.welvozo.app.im.event;

/**
 * RxBus event: the account can no longer be used (logged in elsewhere, removed, app disabled...);
 * MainActivity shows it in an ErrorDialog.
 */
public class AccountError {
    public String title;
    public String message;
    public int errorCode;

    public AccountError(String title, String message, int errorCode) {
        this.title = title;
        this.message = message;
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "AccountError{title='" + title + "', message='" + message + "', errorCode=" + errorCode + '}';
    }
}
