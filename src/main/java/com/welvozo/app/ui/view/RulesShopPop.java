package com.welvozo.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welvozo.app.R;

/**
 * Dialog showing a set of shop rules (title and HTML text) with one button that closes it and
 * then calls the optional listener.
 */
public class RulesShopPop extends Dialog {

    public RulesShopPop(Context context, String title, String rules, View.OnClickListener onClose) {
        super(context, R.style.views_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.views_rules_pop, null);
        ((TextView) view.findViewById(R.id.rules_title)).setText(title);
        ((TextView) view.findViewById(R.id.rules_content)).setText(rules == null ? "" : Html.fromHtml(rules));
        view.findViewById(R.id.rules_ok).setOnClickListener(v -> {
            dismiss();
            if (onClose != null) onClose.onClick(v);
        });
        setContentView(view);
    }
}
