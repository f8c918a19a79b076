package com.welvozo.app.im.ui.view;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * Takes the underline off links (e.g. a phone number made clickable by Linkify).
 */
public class NoUnderlineSpan extends UnderlineSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
