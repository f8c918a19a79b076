/*
 * Themed dialog that shows the image named by an ActiveBean and, when the image is tapped, opens
 * the bean's link in the in-app web page. The image load starts in onCreate, when the dialog is
 * first created. Both the image and the close button dismiss the dialog, and the dialog can also
 * be cancelled.
 */
package com.welvozo.app.my.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welvozo.app.R;
import com.welvozo.app.my.Web;
import com.welvozo.app.my.beans.ActiveBean;
import com.welvozo.app.utils.GlideUtil;

public class ActiveDialog extends Dialog {

    private Context mContext;
    private ActiveBean logo;
    private ImageView closeView;
    private ImageView activeImg;

    public ActiveDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Stores the context and bean that onCreate reads for image loading and navigation, so the
     * bean must be non-null before the dialog is shown.
     */
    public ActiveDialog(Context context, ActiveBean icon) {
        super(context, R.style.CommonDialog);
        this.mContext = context;
        this.logo = icon;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_active);
        closeView = (ImageView) findViewById(R.id.close_dialog);
        activeImg = (ImageView) findViewById(R.id.active_img);
        setCancelable(true);

        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha 1.0 keeps the dialog window fully opaque; the attributes are written back once the
        // image load has been started.
        lp.alpha = 1.0f;
        GlideUtil.showImg(mContext, logo.getImage(), activeImg);
        getWindow().setAttributes(lp);
        activeImg.setOnClickListener(v -> {
            // A link is followed only when it is non-empty and at least five characters long; for
            // example, an empty or four-character url just closes the dialog. In both branches the
            // dialog is dismissed before any web page starts.
            if(logo.getUrl() != null && !TextUtils.isEmpty(logo.getUrl()) && logo.getUrl().length() >= 5 ){
                dismiss();
                Web.startWebActivity(mContext, GlideUtil.getHttpUrl(logo.getUrl()), logo.getTitle(), null);
            }else{
                dismiss();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dismiss();
            }
        });
    }


}
