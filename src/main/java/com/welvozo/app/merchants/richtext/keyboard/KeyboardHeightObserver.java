/*
 * Callback contract that receives a keyboard height paired with an orientation value.
 */
package com.welvozo.app.merchants.richtext.keyboard;

/**
 * KeyboardHeightObserver: 键盘高度
 */
public interface KeyboardHeightObserver {

    void onKeyboardHeightChanged(int height, int orientation);

}
