package com.welvozo.app.base.pay;

/**
 * Whether a pay channel can be used on this device, and if not, the message to show.
 */
public class PayEnvironment {
    public boolean isSupport;
    public String error;
}
