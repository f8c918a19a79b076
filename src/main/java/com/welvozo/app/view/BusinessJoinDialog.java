package com.welvozo.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.welvozo.app.R;

/**
 * Tells the user the store application was sent and awaits review. "确定" closes it and the
 * application screen behind it.
 */
public class BusinessJoinDialog extends Dialog {

    public BusinessJoinDialog(final Context context) {
        super(context, R.style.views_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.views_business_join_dialog, null);
        view.findViewById(R.id.business_join_ok).setOnClickListener(v -> {
            dismiss();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
        setContentView(view);
        setCancelable(false);
    }
}
