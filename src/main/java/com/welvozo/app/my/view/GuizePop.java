package com.welvozo.app.my.view;

import android.app.Activity;

import com.welvozo.app.R;
import com.welvozo.app.ui.view.RulesShopPop;

/**
 * The product page's rules pop-up: shown as soon as it is made, closed by its button.
 */
public class GuizePop extends RulesShopPop {
    public GuizePop(Activity activity, String rules) {
        super(activity, activity.getString(R.string.guize_title), rules, null);
        show();
    }
}
