/*
 * Converts between three forms of a message type: XsyMessage.Type constants, their lower-cased
 * names carried in oob data, and integer codes stored in the database (0 text, 1 location, 2 file,
 * 3 image, 4 video, 6 voice, 65 cmd). It also builds MessageBody objects for text, file and
 * location messages, adds domains from XsyIMClient's config to bare user or group IDs, takes the
 * local part from a JID, and turns attribute maps into JSON and back with Gson. Unknown type
 * strings and type codes become text instead of causing a failure. The only outside state read is
 * the config held by the XsyIMClient singleton.
 */
package com.welvozo.im.utils;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.chat.MessageBody;
import com.welvozo.im.chat.XsyMessage;

import java.util.HashMap;
import java.util.Map;

import tigase.jaxmpp.core.client.BareJID;

public class XsyChatUtils {

    /**
     * 对文件穿类型的处理
     * */
    public static MessageBody getFileMessageBody(String content, String uri, int length) {
        // The same content string fills both the body and the remote URL, and the same uri fills
        // both the file path and the local URL, so each pair always holds the same value; length
        // is passed through unchanged.
        MessageBody body = new MessageBody();
        body.setBody(content);
        body.setRemoteUrl(content);
        body.setLength(length);
        body.setFilePath(uri);
        body.setLocalUrl(uri);
        return body;
    }

    /**
     * 获取地址类型的MessageBody
     **/
    public static MessageBody getLocationMessageBody(String content, double latitude, double longitude) {
        MessageBody body = new MessageBody();
        // content is used as both the body text and the location address, so the two are always
        // equal for messages built here.
        body.setBody(content);
        body.setLocationAddress(content);
        body.setLongitude(longitude);
        body.setLatitude(latitude);
        return body;
    }

    /**
     * 获取文本类型的 MessageBody
     * */
    public static MessageBody getTxtMessgeBody(String content) {
        MessageBody body = new MessageBody();
        body.setBody(content);
        return body;
    }


    /**
     * 获取添加入Oob的类型（参数为数据库消息类型）
     * */
    public static String getSendOobType(int dbMsgType){
        // Reverse of getDbTypeByMsgStr: it maps a database code to an oob type string. Code 5 and
        // any unlisted code, such as 7, fall through to "txt".
        String sendOobType = null;
        switch (dbMsgType) {
            case 0:
                // Names are lower-cased to match the tags that the XmppMessageSendUitls builders
                // write, such as "location".
                sendOobType = XsyMessage.Type.TXT.name().toLowerCase();
                break;
            case 1:
                sendOobType = XsyMessage.Type.LOCATION.name().toLowerCase();
                break;
            // Cases are not in numeric order; 3 is image and 2 is file, the same pairing used by
            // getDbMsgType and getXsyMessageTypeByDbType.
            case 3:
                sendOobType = XsyMessage.Type.IMAGE.name().toLowerCase();
                break;
            case 2:
                sendOobType = XsyMessage.Type.FILE.name().toLowerCase();
                break;
            case 4:
                sendOobType = XsyMessage.Type.VIDEO.name().toLowerCase();
                break;
            case 6:
                sendOobType = XsyMessage.Type.VOICE.name().toLowerCase();
                break;
            case 65:
                sendOobType = XsyMessage.Type.CMD.name().toLowerCase();
                break;
            default:
                sendOobType = XsyMessage.Type.TXT.name().toLowerCase();
                break;
        }
        return sendOobType;
    }

    /***
     * 通过接收到的MESSGE的OOB内容判断类型Type类型
     * */
    public static XsyMessage.Type getXsyMessageTypeByRecive(String oobType){
        // Case does not matter because the input is upper-cased before valueOf, so "Voice" and
        // "voice" both give VOICE. A string that names no constant, such as "audio", makes valueOf
        // throw IllegalArgumentException, which is caught below and gives TXT.
        XsyMessage.Type chatMessageType = null;
        try {
            switch (XsyMessage.Type.valueOf(oobType.toUpperCase())) {
                case TXT:
                    chatMessageType = XsyMessage.Type.TXT;
                    break;
                case LOCATION:
                    chatMessageType = XsyMessage.Type.LOCATION;
                    break;
                case VIDEO:
                    chatMessageType = XsyMessage.Type.VIDEO;
                    break;
                case VOICE:
                    chatMessageType = XsyMessage.Type.VOICE;
                    break;
                case FILE:
                    chatMessageType = XsyMessage.Type.FILE;
                    break;
                case IMAGE:
                    chatMessageType = XsyMessage.Type.IMAGE;
                    break;
                case CMD:
                    chatMessageType = XsyMessage.Type.CMD;
                    break;
                default:
                    chatMessageType = XsyMessage.Type.TXT;
                    break;
            }
        } catch (IllegalArgumentException e) {
            chatMessageType = XsyMessage.Type.TXT;
        }
        return chatMessageType;
    }

    /**
     * 通过接收到的对方发送过来的之后，直接添加到数据库的TYPE
     */
    public static int getDbTypeByMsgStr(String oobType){
        // The catch below depends on this starting value of 0: valueOf throws before any case
        // runs, so result stays 0. For example, "image" gives 3 and "gif" gives 0.
        int result = 0;
        try{
            switch(XsyMessage.Type.valueOf(oobType.toUpperCase())){
                case IMAGE:
                    result = 3;
                    break;
                case VOICE:
                    result = 6;
                    break;
                case FILE:
                    result = 2;
                    break;
                case VIDEO:
                    result = 4;
                    break;
                case CMD:
                    result = 65;
                    break;
                case LOCATION:
                    result = 1;
                    break;
                case TXT:
                    result = 0;
                    break;
                default:
                    result = 0;
                    break;
            }
        }catch (IllegalArgumentException e){
            // 未知类型按文本处理
        }
        return result;
    }


    /**
     * 获得xsy强制的chat的baredjid
     **/
    public static  String getChatBarejid(String toJid) {
        // A null or empty ID, or a missing config, is returned unchanged. An ID without "@" gets
        // "@" and the configured server domain appended, so "1001" becomes "1001@" plus that
        // domain; an ID that already contains "@" is kept as it is.
        if (TextUtils.isEmpty(toJid)) {
            return toJid;
        }
        if (XsyIMClient.getInstance().getmConfig() == null) {
            return toJid;
        }
        if (!toJid.contains("@")) {
            return toJid + "@" + XsyIMClient.getInstance().getmConfig().getServerDomain();
        }
        return toJid;
    }

    /**
     * 获得xsy强制的报bare jid
     * */
    public  static  String getMucBarejid(String toJid){
        // Follows the same rules as getChatBarejid, but appends the config's MUC domain instead of
        // the server domain.
        if (TextUtils.isEmpty(toJid)) {
            return toJid;
        }
        if (XsyIMClient.getInstance().getmConfig() == null) {
            return toJid;
        }
        if (!toJid.contains("@")) {
            return toJid + "@" + XsyIMClient.getInstance().getmConfig().getMucDomain();
        }
        return toJid;
    }

    /**
     * 获取用户ID
     */
    public static String getUid(String useJid) {
        if (TextUtils.isEmpty(useJid)) {
            return useJid;
        }
        if (!useJid.contains("@")) {
            return useJid;
        }
        // BareJID parses the address and keeps only the local part, so "1001@host" yields "1001".
        // IDs without "@" were already returned whole before any parsing.
        return BareJID.bareJIDInstance(useJid).getLocalpart();
    }

    /**
     * 将json格式的消息属性解析为map
     * */
    public static Map<String, String> getMessageAttributes(String attributes) {
        try {
            if (TextUtils.isEmpty(attributes)) {
                return new HashMap<String, String>();
            }
            String attr = attributes;
            // HTML-escaped quotes are turned back into plain quotes so the JSON can be parsed. For
            // example, {&quot;a&quot;:&quot;b&quot;} becomes {"a":"b"}.
            if (attr.contains("&quot;")) {
                attr = attr.replaceAll("&quot;", "\"");
            }
            // Gson parses the text into a raw Map. Empty input, a literal null (which makes
            // fromJson return null) and any parse exception all lead to an empty map, so callers
            // never receive null.
            Map<String, String> attrs= new GsonBuilder().disableHtmlEscaping().create()
                    .fromJson(attr, Map.class);
            if (attrs == null) {
                return  new HashMap<String, String>();
            }
            return attrs;
        } catch (Exception e) {
            return new HashMap<String, String>();
        }
    }

    /**
     * 将属性map转为ExtData的json字符串
     * */
    public static  String getExtDataFromAtrributes(Map<String, String> attrs) {
        try {
            String extDate =  new GsonBuilder().disableHtmlEscaping().create()
                    .toJson(attrs, Map.class);
            if (extDate == null) {
                return "";
            }
            return extDate;
        } catch (Exception e) {
        }
        return "";
    }


    /***
     * 获得消息的DB类型
     * */
    public static int getDbMsgType(XsyMessage.Type type) {
        // Same table as getSendOobType, but starting from the enum, so VOICE gives 6. Switching on
        // a null type throws NullPointerException before any case is reached.
        int msgType = 0;
        switch (type) {
            case TXT:
                msgType = 0;
                break;
            case LOCATION:
                msgType = 1;
                break;
            case VIDEO:
                msgType = 4;
                break;
            case VOICE:
                msgType = 6;
                break;
            case FILE:
                msgType = 2;
                break;
            case IMAGE:
                msgType = 3;
                break;
            case CMD:
                msgType = 65;
                break;
            default:
                msgType = 0;
                break;
        }
        return msgType;
    }

    /***
     * dbMsgType转message的Type
     * */
    public static XsyMessage.Type getXsyMessageTypeByDbType(int direct){
        XsyMessage.Type type;
        // Codes 0 and 5 both give TXT, so turning 5 into a type and back with getDbMsgType yields
        // 0, not 5.
        switch (direct){
            case 0:
                type = XsyMessage.Type.TXT;
                break;
            case 2:
                type = XsyMessage.Type.FILE;
                break;
            case 1:
                type = XsyMessage.Type.LOCATION;
                break;
            case 4:
                type = XsyMessage.Type.VIDEO;
                break;
            case 6:
                type = XsyMessage.Type.VOICE;
                break;
            case 3:
                type = XsyMessage.Type.IMAGE;
                break;
            case 5:
                type = XsyMessage.Type.TXT;
                break;
            case 65:
                type = XsyMessage.Type.CMD;
                break;
            default:
                type = XsyMessage.Type.TXT;
                break;
        }
        return type;
    }

    /**
     * 获取Direct
     * */
    public static XsyMessage.Direct getXsyMessageDirectByDb(int direct){
        // The codes here mean direction: 0 and 2 mean receive, while 1, 3, 4, 5 and 6 mean send.
        // Any other value, including negatives, leaves the result null, so callers should expect
        // null.
        XsyMessage.Direct xsyMessageDirect = null;
        switch (direct){
            case 0:
                xsyMessageDirect = XsyMessage.Direct.RECEIVE;
                break;
            case 3:
                xsyMessageDirect = XsyMessage.Direct.SEND;
                break;
            case 4:
                xsyMessageDirect = XsyMessage.Direct.SEND;
                break;
            case 6:
                xsyMessageDirect = XsyMessage.Direct.SEND;
                break;
            case 2:
                xsyMessageDirect = XsyMessage.Direct.RECEIVE;
                break;
            case 1:
                xsyMessageDirect = XsyMessage.Direct.SEND;
                break;
            case 5:
                xsyMessageDirect = XsyMessage.Direct.SEND;
                break;
        }
        return xsyMessageDirect;
    }

    /***
     * 根据barjid判断是否是群组
     * */
    public static boolean isGroupByBareJid(BareJID bareJID){
        // The check is done on the text of the domain: any domain containing "muc." anywhere
        // counts as a group, so "muc.host" does and "host" does not. A null JID is reported as not
        // a group.
        if(bareJID == null){
            return false;
        }else{
            return bareJID.getDomain().contains("muc.");
        }

    }

}
