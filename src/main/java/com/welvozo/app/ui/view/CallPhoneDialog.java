/*
 * Shows a centered dialog with a phone number and two buttons: one starts a call to that number
 * and closes the dialog, the other only closes it. All setup runs in the constructor that takes
 * the number, so the dialog is ready to show once it is built.
 */
package com.welvozo.app.ui.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvozo.app.common.R;

public class CallPhoneDialog extends Dialog {
    private String phone;
    public CallPhoneDialog(Context context) {
        super(context);
    }

    public CallPhoneDialog(Context context, String phone) {
        super(context);
        this.phone = phone;
        initData(context);
    }

    private void initData(Context context) {
        Activity activity = (Activity) context;
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.call_phone_dialog, null);
        // Inflating with a null parent drops the root's own layout params, so width and height are
        // supplied here: full width, and the height of the content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        setContentView(dialogView, layoutParams);
        TextView phoneNum = dialogView.findViewById(R.id.phone_num);
        phoneNum.setText(phone);

        Window window = this.getWindow();

        window.setWindowAnimations(R.style.dialogAnim);//设置进场动画
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

        // setCanceledOnTouchOutside(true) runs after this and, in the Android Dialog, turns
        // cancelling back on, so the back key and an outside tap both dismiss the dialog.
        this.setCancelable(false);
        this.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.alpha = 1.0f;
        this.getWindow().setAttributes(params);
        this.setCanceledOnTouchOutside(true);


        dialogView.findViewById(R.id.call_phone).setOnClickListener(v -> {
            // ACTION_CALL dials at once and needs CALL_PHONE; NEW_TASK lets startActivity run from
            // a Context that is not an activity.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Without the call permission, fall back to opening the dialer
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            // Closes the dialog whether the call or the dialer was opened.
            dismiss();
        });
        dialogView.findViewById(R.id.dialog_close).setOnClickListener(v -> dismiss());
    }
}
