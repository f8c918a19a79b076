/*
 * Turns incoming chat messages into system notifications, and init must run first to store the
 * context, the notification manager and the locale-chosen phrase table. onNewMsg and showPush both
 * return early when the notice setting is off or CommonUtil reports a disturb period.
 * sendNotification builds the text by message type, lets an optional provider override title and
 * text, and hands both to NotificationUtil. Messages arriving while the app is in the background
 * grow notificationNum and fromUsers until reset clears them.
 */
package com.welvozo.app.im.pojo;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.os.Vibrator;

import com.google.gson.Gson;
import com.welvozo.app.im.XsyInitData;
import com.welvozo.app.im.utils.CommonUtil;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.NotificationUtil;
import com.welvozo.im.chat.MessageBody;
import com.welvozo.im.chat.XsyMessage;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Discription: 弹出消息通知类
 */
public class EaseNotifier {
    private static final String TAG = XsyInitData.COMMON_TAG;
    /**
     * Entries 0 to 5 are per-kind phrases in a fixed order (text, image, voice, location, video,
     * file), and entry 6 is a template with %1 and %2 placeholders; sendNotification reads entries
     * 1 to 5 by message type, and msg_ch keeps the same order.
     */
    protected static final String[] msg_eng = { "sent a message", "sent a picture", "sent a voice",
            "sent location message", "sent a video", "sent a file" ,"%1 contacts sent %2 messages"};
    protected static final String[] msg_ch = { "发来一条消息", "发来一张图片", "发来一段语音", "发来位置信息", "发来一个视频",
            "发来一个文件" ,"%1个联系人发来%2条消息"};

    protected static int notifyID = 0x155; // start notification id
    protected static int foregroundNotifyID = 0x16D;

    protected Context appContext;
    protected NotificationManager notificationManager = null;
    /**
     * Distinct senders of background messages, paired with notificationNum for the message count;
     * a second message from the same sender adds nothing here but still raises notificationNum.
     */
    protected HashSet<String> fromUsers = new HashSet<String>();
    protected int notificationNum = 0;

    protected String packageName;
    protected String[] msgs;
    protected long lastNotifiyTime;
    protected AudioManager audioManager;
    protected Vibrator vibrator;
    protected EaseNotificationInfoProvider notificationInfoProvider;
    protected XsyImNotificationInfoProvider xsyImNotificationInfoProvider;
    Ringtone ringtone = null;



    /**
     * A language code of zh, whatever the region, gets the Chinese phrases, and every other
     * language gets English. Returns this so the call can be chained after construction.
     */
    public EaseNotifier init(Context context){
        appContext = context;

        notificationManager = (NotificationManager) appContext.
                getSystemService(Context.NOTIFICATION_SERVICE);

        packageName = appContext.getApplicationInfo().packageName;
        if(Locale.getDefault().getLanguage().equals("zh")){
            msgs = msg_ch;
        }else{
            msgs = msg_eng;
        }
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);

        return this;
    }

    /**
     * this function can be override
     * @param message
     */
    public synchronized void onNewMsg(XsyMessage message){

        XsyInitData initEs = XsyInitData.getInstance();
        //首选项是否打开提示
        if (!initEs.getSettingsProvider().isRNoticeOpen()) {
            return;
        }
        //全局控制是否关闭
        if(CommonUtil.isDisturbTime()){
            return;
        }
        LogUtil.d("notify_debug","onNewMsg       ");
        //判断app是否在后台
        if(!isAppRunningForeground(appContext)){
            sendNotification(message, false);
        }else{
            sendNotification(message, true);

        }
    }

    /**
     * Counts each message that arrives in the background, then shows one notification for the last
     * message with numIncrease false so it is not counted twice. Three background messages from
     * two senders add 3 to notificationNum and two entries to fromUsers. An empty list throws
     * IndexOutOfBoundsException at get(-1).
     */
    protected void sendNotification(List<XsyMessage> messages, boolean isForeground){
        for(XsyMessage message :messages){
            if(!isForeground){
                notificationNum++;
                fromUsers.add(message.getFrom());
            }
        }

        sendNotification(messages.get(messages.size()-1), isForeground, false);

    }

    protected void sendNotification(XsyMessage message, boolean isForeground){
        sendNotification(message, isForeground, true);
    }

    private Share2Con mShare2Con;
    private Gson mGson = new Gson();
    /**
     * Uses the same gates as onNewMsg, then parses the body text as Share2Con JSON and passes
     * mDigst where sendNotification passes the title and mTitle in both text positions. Malformed
     * JSON, or an empty body for which Gson returns null, ends in the catch block, so no
     * notification appears.
     */
    public void showPush(XsyMessage message, boolean showLaunchLocal, boolean showLaunch) {
        //首选项是否打开提示
        if (!XsyInitData.getInstance().getSettingsProvider().isRNoticeOpen()){
            return;
        }
        //全局控制是否关闭
        if(CommonUtil.isDisturbTime()){
            return;
        }

        try {

            MessageBody body = message.getBody();
            mShare2Con = mGson.fromJson(body.getMessage(), Share2Con.class);
            String mDigst = mShare2Con.mDigst;
            String mTitle = mShare2Con.mTitle;
            NotificationUtil.getInstance().init(appContext, mDigst, mTitle, mTitle, true);

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * send push
     * @param message
     */
    protected void sendNotification(XsyMessage message, boolean isForeground, boolean numIncrease){

        LogUtil.d("notify_debug","sendNotification       ");
        String from = message.getFrom();
        try {

            String from1 = from + " ";

            switch (message.getType()) {
                case TXT:
                    // Messages from the sender id robot carry JSON whose mUrlTitleType becomes the
                    // text; prefixing an empty string turns a null into the word null rather than
                    // a null reference.
                    if ("robot".equals(message.getFrom())){
                        String message1 = message.getBody().getMessage();
                        RobotNotice robotNotice = mGson.fromJson(message1, RobotNotice.class);
                        from1 = "" + robotNotice.mUrlTitleType;
                    } else {
                        from1 = message.getBody().getBody();
                    }
                    break;
                case IMAGE:
                    from1 = from1 + msgs[1];
                    break;
                case VOICE:
                    from1 = from1 + msgs[2];
                    break;
                case LOCATION:
                    from1 = from1 + msgs[3];
                    break;
                case VIDEO:
                    from1 = from1 + msgs[4];
                    break;
                case FILE:
                    from1 = from1 + msgs[5];
                    break;
                default:
                    break;
            }

            String contentTitle = (String) appContext.getPackageManager()
                    .getApplicationLabel(appContext.getApplicationInfo());
            if (xsyImNotificationInfoProvider != null) {
                String ticker = xsyImNotificationInfoProvider.getDisplayedText(message);
                String t = xsyImNotificationInfoProvider.getTitle(message);
                // The provider's displayed text replaces the built text only for non-text
                // messages, so text bodies show as sent; a null from either provider method keeps
                // the default.
                if (ticker != null && !(message.getType() == XsyMessage.Type.TXT)){
                    from1 = ticker;
                }
                if(t != null){
                    contentTitle = t;
                }
            }

            NotificationUtil
                    .getInstance()
                    .init(appContext, contentTitle, from1, from1, true);

            // Counted only when the caller asks for it and the app is in the background; the list
            // form passes false because it has already counted.
            if (numIncrease && !isForeground) {
                notificationNum++;
                fromUsers.add(message.getFrom());
            }

        } catch (Exception e) {

            LogUtil.d("notify_debug","通知发生错误了啊       \n" + e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Looks at the single top running task and compares the package of its base activity with this
     * app's, ignoring case. A null or empty list, or a SecurityException from the call, yields
     * false.
     */
    public static boolean isAppRunningForeground(Context context){

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        try{
            List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);

            if(runningTaskInfoList!=null && runningTaskInfoList.size() >=1){

                return context.getPackageName().equalsIgnoreCase(runningTaskInfoList.get(0).baseActivity.getPackageName());

            }

        }catch(SecurityException e){
          e.printStackTrace();
          return false;
        }
        return false;
    }
    /**
     * reset notification status
     */
    public void reset(){
        resetNotificationCount();
        cancelNotificaton();
    }

    void resetNotificationCount(){
        notificationNum = 0;
        fromUsers.clear();
    }

    void cancelNotificaton(){
        if (notificationManager != null)
            notificationManager.cancel(notifyID);
    }

    /**
     * set Notification info Provider
     * @param notificationInfoProvider
     */
    public void setNotificationInfoProvider(EaseNotifier.EaseNotificationInfoProvider notificationInfoProvider) {
        this.notificationInfoProvider = notificationInfoProvider;
    }

    /**
     * set Custom text Provider
     * @param layoutXsyImNotificationInfoProvider
     */
    public void setNotificationInfoProvider(EaseNotifier.XsyImNotificationInfoProvider layoutXsyImNotificationInfoProvider){
        xsyImNotificationInfoProvider=layoutXsyImNotificationInfoProvider;
    }

    public interface EaseNotificationInfoProvider{
        /**
         * set the notification content, such as "you received a new message"
         * @param message
         * @return null-will use the default text
         */
        String getDisplayedText(XsyMessage message);

        /**
         * set the notification content(*important)
         * @param message
         */
        String getLatestText(XsyMessage message, int fromUsersNum, int messageNum);

        /**
         * set the notification title
         * @param message
         * @return null-will use the default text
         */
        String getTitle(XsyMessage message);

        /**
         * set the small icon
         * @param message
         */
        int getSmallIcon(XsyMessage message);

        /**
         * handle the click event for notification
         * @param message
         */
        Intent getLaunchIntent(XsyMessage message);
    }


    /**
     * Declares the same five methods as EaseNotificationInfoProvider but is a separate type, so an
     * implementation of one cannot be passed as the other.
     */
    public interface XsyImNotificationInfoProvider{
        /**
         * set the notification content, such as "you received a new message"
         * @param message
         * @return null-will use the default text
         */
        String getDisplayedText(XsyMessage message);

        /**
         * set the notification content(*important)
         * @param message
         */
        String getLatestText(XsyMessage message, int fromUsersNum, int messageNum);

        /**
         * set the notification title
         * @param message
         * @return null-will use the default text
         */
        String getTitle(XsyMessage message);

        /**
         * set the small icon
         * @param message
         */
        int getSmallIcon(XsyMessage message);

        /**
         * handle the click event for notification
         * @param message
         */
        Intent getLaunchIntent(XsyMessage message);

    }

}
