// Stand-in for the Geetest captcha SDK's GT3GeetestButton: a tap starts the check of the latest
// GT3GeetestUtils, and the button shows its outcome (which is always "not passed", see there).
package com.geetest.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class GT3GeetestButton extends TextView {
    public GT3GeetestButton(Context context) {
        this(context, null);
    }

    public GT3GeetestButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
        setTextColor(Color.DKGRAY);
        setText("点击按钮进行验证");
        setOnClickListener(v -> {
            GT3GeetestUtils utils = GT3GeetestUtils.current();
            if (utils != null) {
                utils.button = this;
                setText("正在验证…");
                utils.open();
            }
        });
    }

    void show(boolean passed) {
        setText(passed ? "验证成功" : "验证未通过，点击重试");
    }
}
