/*
 * Builds ACTION_SEND intents that hand text or a local image file to another installed app, either
 * straight to a named package or activity, or through the system chooser. The package-specific
 * share methods pass a fixed target to shareMsg. shareMsg first checks installation with
 * isAvilible and shows a toast instead of sending when the target is missing. shareSingleImage and
 * sharedQQ build their own intents without that check. The Context given to the constructor
 * supplies resources and toasts, and shareMsg and shareSingleImage start their intents with it.
 */
package com.welvozo.app.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.welvozo.app.common.R;

import java.io.File;
import java.util.List;

public class AndroidShare {
    private Context context;
    /**
     * Share-type codes compared in shareMsg: TEXT sends text only, DRAWABLE also attaches the file
     * at imgUrl, and any other value leaves the MIME type unset.
     */
    public static int TEXT = 0;
    public static int DRAWABLE = 1;

    public AndroidShare(Context mContext) {
        this.context = mContext;
    }

    /**
     * 分享到QQ
     *
     * @param title
     * @param context
     * @param share_type
     * @param imgUrl
     */
    public void shareQQFriend(String title, String context, int share_type, String imgUrl) {
        // A class name is given here, so shareMsg targets that exact activity with setComponent
        // instead of setPackage.
        shareMsg("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", "QQ", title, context, share_type, imgUrl);
    }

    /**
     * 分享到QQ空间
     *
     * @param title
     * @param context
     * @param share_type
     * @param imgUrl
     */
    public void shareQQZone(String title, String context, int share_type, String imgUrl) {
        // The empty class name makes shareMsg restrict the intent by package only, so the target
        // app chooses its own receiving activity.
        shareMsg("com.tencent.mobileqq", "", "QQ", title, context, share_type, imgUrl);
    }

    public void shareWeChatFriend(String title, String context, int share_type, String imgUrl) {
        // The label used in the not-installed toast comes from a string resource here, not from a
        // literal.
        shareMsg("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", this.context.getResources().getString(R.string.common_3_7_string_62), title, context, share_type, imgUrl);
    }

    public void shareWeChatFriendCircle(String title, String context, String imgUrl) {
        // Goes through the generic chooser in shareSingleImage, so no install check or package
        // restriction applies.
        shareSingleImage(title, context, imgUrl);
    }

    public void shareSingleImage(String title, String content, String uri) {
        // The path is wrapped as a file Uri, so uri must be a local file path.
        Uri imageUri = Uri.fromFile(new File(uri));
        Log.d("share", "uri:" + imageUri);
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.setType("image/*");//设置分享内容的类型
        share_intent.putExtra(Intent.EXTRA_STREAM, imageUri);//添加分享内容
        share_intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.common_3_7_string_63));
        share_intent.putExtra(Intent.EXTRA_TEXT, content);
        share_intent.putExtra(Intent.EXTRA_TITLE, title);
        share_intent.putExtra("Kdescription", content);
        // The chooser wraps the send intent so the user picks the receiving app; its title comes
        // from a string resource.
        share_intent = Intent.createChooser(share_intent, context.getResources().getString(R.string.common_3_7_string_64));
        context.startActivity(share_intent);
    }


    /**
     * 分享信息的方法
     *
     * @param packageName 需要分享到的应用包名       标题  其他参数都一样
     */
    private void shareMsg(String packageName, String clsName, String activityTitle, String title, String msgText, int share_type, String imgUrl) {
        // An empty package name skips the install check and later takes the chooser branch.
        if (!packageName.isEmpty() && !isAvilible(context, packageName)) {
            Toast.makeText(context, context.getResources().getString(R.string.common_3_7_string_65) + activityTitle, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        if (share_type == TEXT) {
            intent.setType("text/plain"); // 纯文本
        } else if (share_type == DRAWABLE) {
            intent.setType("image/*");
            //分享发送的图片是网络图片则失败
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imgUrl)));//要分享的内容
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, title); // 公共的参数
        intent.putExtra(Intent.EXTRA_TEXT, msgText); // 分享的内容
        // Title and text are joined with no separator, e.g. title "Sale" and text "50% off" give
        // "Sale50% off".
        intent.putExtra("Kdescription", title + msgText);

        // NEW_TASK lets startActivity succeed when context is not an Activity, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // With a package, the intent goes to the named class via setComponent, or to the package
        // via setPackage if the class is empty; without a package, a chooser titled with the share
        // title is shown.
        if (!packageName.isEmpty()) {
            if (TextUtils.isEmpty(clsName)) {
                intent.setPackage(packageName);//分享
            } else {
                intent.setComponent(new ComponentName(packageName, clsName));
            }
            context.startActivity(intent);
        } else {
            intent = Intent.createChooser(intent, title);
            context.startActivity(intent);
        }
    }

    /**
     * 判断QQ或微信是否可用
     *
     * @param context     上下文
     * @param packageName 需要判断应用的包名
     * @return true 为已安装
     */
    public boolean isAvilible(Context context, String packageName) {
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        // 逐一比较包名（忽略大小写）
        for (int i = 0; i < pinfo.size(); i++) {
            // The match ignores case, so a differently cased package name still counts as
            // installed.
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 分享到qq好友 qq空间
     *
     * @param activity
     * @param bt
     */
    public void sharedQQ(Activity activity, Bitmap bt) {
        // The image sent is the launcher icon decoded from resources; inserting it into the media
        // store yields a content Uri that the receiving app can read.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
        Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, null, null));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setPackage("com.tencent.mobileqq");
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.common_3_7_string_66));
        shareIntent.putExtra(Intent.EXTRA_TITLE, activity.getResources().getString(R.string.common_3_7_string_67));
        activity.startActivity(shareIntent);
    }
}
