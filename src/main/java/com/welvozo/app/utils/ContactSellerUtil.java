/*
 * Opens ways to reach a seller: an in-app conversation screen, the phone dialer with a number
 * filled in, or an external chat app reached through a custom-scheme Uri. toQQ checks that the
 * external app is installed and that a number was given, and shows a toast instead of starting
 * anything when either check fails.
 */
package com.welvozo.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.common.R;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.pojo.GoodsSend;
import com.welvozo.app.mall.util.ToastUtil;

/**
 * 联系卖家（聊天、电话、QQ）的工具类
 *
 */
public class ContactSellerUtil {

    /**
     * Dispatches on the runtime type of object; anything that is neither type, including null,
     * does nothing.
     */
    public static void selectChatWay(Context context, String chatWay, Object object) {
        if (object instanceof GoodsSend) {
            toChat(context, (GoodsSend) object);
        } else if (object instanceof Chat) {
            toChat(context, (Chat) object);
        }
    }

    public static void toChat(Context context, GoodsSend chat) {
        // Both overloads open the same conversation fragment and pass the chat object through the
        // router.
        ActivityRouter.startPContentActivity(context, "com.welvozo.app.im.ui.fragment.conversion.ConversionFragment", chat);
    }

    public static void toChat(Context context, Chat chat) {
        ActivityRouter.startPContentActivity(context, "com.welvozo.app.im.ui.fragment.conversion.ConversionFragment", chat);
    }

    /**
     * 打开拨号面板
     *
     * @param context
     * @param phone
     */
    public static void toPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer, and the user still places the call.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK is needed for startActivity when context is not an Activity.
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialIntent);
    }

    /**
     * 跳转至QQ聊天
     *
     * @param context
     * @param qqNo
     */
    public static void toQQ(Context context, String qqNo) {
        if (checkApkExist(context, "com.tencent.mobileqq")) {
            if (!TextUtils.isEmpty(qqNo)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qqNo + "&version=1"));
                context.startActivity(intent);
            } else {
                ToastUtil.showToast("卖家没有公开联系方式！");
            }
        } else {
            ToastUtil.showToast(context.getString(R.string.common_3_7_string_68));
        }
    }

    /**
     * 判断QQ（或者微信）是否安装
     *
     * @param context 线程上下文
     * @param packageName 包名
     * @return true 安装, false 未安装
     */
    public static boolean checkApkExist(Context context, String packageName) {
        // Null or empty names return false before the package manager is queried; otherwise a
        // NameNotFoundException from getApplicationInfo means the app is not installed.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
