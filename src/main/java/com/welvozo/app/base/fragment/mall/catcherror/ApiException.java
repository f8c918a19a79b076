package com.welvozo.app.base.fragment.mall.catcherror;

/**
 * An error the server answered with (a status other than success); its message is the server's
 * info text, already shown by the caller, so ApiErrorHelper adds no toast for it.
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
