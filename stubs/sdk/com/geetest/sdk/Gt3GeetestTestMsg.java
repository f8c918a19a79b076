// Stand-in for the Geetest captcha SDK's Gt3GeetestTestMsg: whether the check button takes taps.
package com.geetest.sdk;

public class Gt3GeetestTestMsg {
    static boolean candotouch = true;

    public static void setCandotouch(boolean candotouch) {
        Gt3GeetestTestMsg.candotouch = candotouch;
    }
}
