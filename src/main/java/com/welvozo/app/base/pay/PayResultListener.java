package com.welvozo.app.base.pay;

/**
 * Outcome of a payment started with one of the pay channels.
 */
public interface PayResultListener {
    void onSuccess(String msg);

    void onFail(String msg);
}
