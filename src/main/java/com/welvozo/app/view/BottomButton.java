package com.welvozo.app.view;

import android.app.Activity;

import java.util.List;

/**
 * The bottom list popup of my.view.BottomButton, under the name the merchant screens import.
 */
public class BottomButton extends com.welvozo.app.my.view.BottomButton {

    public BottomButton(Activity context, List<String> strings, boolean lightOff) {
        super(context, strings, lightOff);
    }
}
