/*
 * Builds outgoing chat payloads in two parallel forms. The methods that take a Message add a child
 * element <x xmlns="jabber:x:oob">, fill it with a type tag and type-specific fields, then
 * overwrite the body; addRequestRecieved is the exception and only adds a receipt request. The
 * getGroup* methods return a JSON string instead, carrying the same type tag and mostly matching
 * keys. The type tag is always the lower-cased name of an XsyMessage.Type constant, such as "txt"
 * or "voice", which getXsyMessageTypeByRecive turns back into a constant by upper-casing it. Each
 * Message method changes and returns the object it was given, and returns null at once when given
 * null; no state is kept between calls.
 */
package com.welvozo.im.utils;

import android.text.TextUtils;

import com.welvozo.im.chat.XsyMessage;

import org.json.JSONException;
import org.json.JSONObject;

import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.ElementBuilder;
import tigase.jaxmpp.core.client.xml.XMLException;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;

public class XmppMessageSendUitls {

    /**
     * For example, "hi" yields {"type":"txt","body":"hi"}; for null or empty text the body key is
     * left out and only {"type":"txt"} is returned.
     */
    public static String getGroupTxtMessage(String message) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("type", XsyMessage.Type.TXT.name().toLowerCase());
        if (!TextUtils.isEmpty(message)) {
            object.put("body", message);
        }
        return object.toString();
    }

    /**
     * Unlike the fixed-type builders, the type string comes from the caller, and both type and ext
     * are skipped when null or empty. For example, ext "", type "cmd" and message "x" give an
     * object with type "cmd" and body "x" but no ext key.
     */
    public static String getGroupExtDataMessage(String ext, String type, String message) throws JSONException {
        JSONObject object = new JSONObject();
        if (!TextUtils.isEmpty(type)) {
            object.put("type", type);
        }
        if (!TextUtils.isEmpty(ext)) {
            object.put("ext", ext);
        }
        object.put("body", message);
        return object.toString();
    }

    /**
     * XML counterpart of getGroupExtDataMessage. An empty type or ext adds no child, so the oob
     * element can be empty, yet it is still attached and the body is still replaced with message.
     */
    public static Message getExtDataMessage(Message msg, String ext, String type, String message)
            throws XMLException
    {
        if (msg == null) {
            return msg;
        }

        // Every Message builder in this class puts its type-specific fields as children of this
        // same element and namespace, so one reader can find them all in one place.
        Element elem = ElementBuilder.create("x", "jabber:x:oob").getElement();
        if (!TextUtils.isEmpty(type)) {
            Element childElem = ElementBuilder.create("type").getElement();
            childElem.setValue(type);
            elem.addChild(childElem);
        }
        if (!TextUtils.isEmpty(ext)) {
            Element childElem = ElementBuilder.create("ext").getElement();
            childElem.setValue(ext);
            elem.addChild(childElem);
        }
        // addChild appends, so calling a builder twice on one Message leaves two oob elements on
        // it, while setBody simply replaces the earlier body.
        msg.addChild(elem);
        msg.setBody(message);
        return msg;
    }

    /**
     * strVoiceTime is an int; it goes into a "time" child as decimal text, so 12 becomes "12".
     * voiceContent is copied into its child unchanged.
     */
    public static Message getVoiceMessage(Message msg, String message, int strVoiceTime, String voiceContent)
            throws XMLException
    {
        if (msg == null) {
            return msg;
        }
        Element elem = ElementBuilder.create("x", "jabber:x:oob").getElement();
        Element childElem = ElementBuilder.create("type").getElement();
        childElem.setValue(XsyMessage.Type.VOICE.name().toLowerCase());

        Element childElem2 = ElementBuilder.create("time").getElement();
        childElem2.setValue(strVoiceTime + "");

        Element childElem3 = ElementBuilder.create("voiceContent").getElement();
        childElem3.setValue(voiceContent);
        elem.addChild(childElem);
        elem.addChild(childElem2);
        elem.addChild(childElem3);
        msg.addChild(elem);
        msg.setBody(message);
        return msg;
    }

    /**
     * The keys differ from the XML form: here the duration is stored under "strVoiceTime" as a
     * JSON number, not under "time". Code that reads group voice payloads must look up that key.
     */
    public static String getGroupVoiceMessage(String message, int strVoiceTime, String voiceContent)
            throws JSONException
    {
        JSONObject object = new JSONObject();
        object.put("type", XsyMessage.Type.VOICE.name().toLowerCase());
        object.put("strVoiceTime", strVoiceTime);
        object.put("body", message);
        object.put("voiceContent", voiceContent);
        return object.toString();
    }

    /**
     * Images carry no extra fields. Only the "image" type tag is added, and message becomes the
     * body.
     */
    public static Message getImageMessage( Message msg, String message)
            throws XMLException
    {
        if (msg == null) {
            return msg;
        }
        Element elem = ElementBuilder.create("x", "jabber:x:oob").getElement();
        Element childElem = ElementBuilder.create("type").getElement();
        childElem.setValue(XsyMessage.Type.IMAGE.name().toLowerCase());
        elem.addChild(childElem);

        msg.addChild(elem);
        msg.setBody(message);
        return msg;
    }

    public static String getGroupImageMessage(String message)
            throws JSONException
    {
        JSONObject object = new JSONObject();
        object.put("type", XsyMessage.Type.IMAGE.name().toLowerCase());
        object.put("body", message);
        return object.toString();
    }

    public static Message getLocationMessage(Message msg, String message, double lat, double lng)
            throws XMLException
    {
        if (msg == null) {
            return msg;
        }
        Element elem = ElementBuilder.create("x", "jabber:x:oob").getElement();
        Element childElem = ElementBuilder.create("type").getElement();
        childElem.setValue(XsyMessage.Type.LOCATION.name().toLowerCase());

        Element childElem2 = ElementBuilder.create("latitude").getElement();
        // Coordinates become text through Double's string form, so 31.25 becomes "31.25", while
        // very small values such as 0.00001 use exponent notation, "1.0E-5".
        childElem2.setValue(lat + "");

        Element childElem3 = ElementBuilder.create("longitude").getElement();
        childElem3.setValue(lng + "");
        elem.addChild(childElem);
        elem.addChild(childElem2);
        elem.addChild(childElem3);
        msg.addChild(elem);
        msg.setBody(message);
        return msg;
    }

    public static String getGroupLocationMessage(String message, double lat, double lng)
            throws JSONException
    {
        JSONObject object = new JSONObject();
        object.put("type", XsyMessage.Type.LOCATION.name().toLowerCase());
        // JSONObject.put with a double throws JSONException for NaN or infinite values, so such
        // coordinates fail here instead of being stored; finite ones are stored as JSON numbers.
        object.put("latitude", lat);
        object.put("longitude", lng);
        object.put("body", message);
        return object.toString();
    }

    /**
     * File messages add "displayName" and "fileSize" children next to the "file" type tag; both
     * are passed in as strings.
     */
    public static Message getFileMessage( Message msg, String message, String displayName, String fileSize)
            throws XMLException
    {
        if (msg == null) {
            return msg;
        }
        Element elem = ElementBuilder.create("x", "jabber:x:oob").getElement();
        Element childElem = ElementBuilder.create("type").getElement();
        childElem.setValue(XsyMessage.Type.FILE.name().toLowerCase());

        Element childElem2 = ElementBuilder.create("displayName").getElement();
        childElem2.setValue(displayName);

        Element childElem3 = ElementBuilder.create("fileSize").getElement();
        childElem3.setValue(fileSize + "");
        elem.addChild(childElem);
        elem.addChild(childElem2);
        elem.addChild(childElem3);
        msg.addChild(elem);
        msg.setBody(message);
        return msg;
    }

    /**
     * Children are added in the order type, displayName, fileSize, time, thumbPath. The thumbnail
     * text comes from the thumnbPath parameter, and the int duration is written as decimal text.
     */
    public static Message getVideoMessage( Message msg, String message,String thumnbPath, String displayName, String fileSize, int strVideoTime)
            throws XMLException
    {
        if (msg == null) {
            return msg;
        }

        Element elem = ElementBuilder.create("x", "jabber:x:oob").getElement();
        Element childElem = ElementBuilder.create("type").getElement();
        childElem.setValue(XsyMessage.Type.VIDEO.name().toLowerCase());

        Element childElem2 = ElementBuilder.create("displayName").getElement();
        childElem2.setValue(displayName);

        Element childElem3 = ElementBuilder.create("fileSize").getElement();
        childElem3.setValue(fileSize + "");

        Element childElem4 = ElementBuilder.create("time").getElement();
        childElem4.setValue(strVideoTime + "");

        Element childElem5 = ElementBuilder.create("thumbPath").getElement();
        childElem5.setValue(thumnbPath);
        elem.addChild(childElem);
        elem.addChild(childElem2);
        elem.addChild(childElem3);
        elem.addChild(childElem4);
        elem.addChild(childElem5);

        msg.addChild(elem);
        msg.setBody(message);
        return msg;
    }

    /**
     * Mirrors getFileMessage, with displayName and fileSize as JSON string values next to the
     * "file" type.
     */
    public static String getGroupFileMessage(String message, String displayName, String fileSize)
            throws JSONException
    {
        JSONObject object = new JSONObject();
        object.put("type", XsyMessage.Type.FILE.name().toLowerCase());
        object.put("displayName", displayName);
        object.put("fileSize", fileSize);
        object.put("body", message);
        return object.toString();
    }

    /**
     * Unlike voice, the video duration uses the same "time" key as the XML form, here as a JSON
     * number, and the thumbnail is stored under "thumbPath" from strThumbUrl.
     */
    public static String getGroupVideoMessage(String message, String strThumbUrl, String displayName, String fileSize, int strVideoTime)
            throws JSONException
    {
        JSONObject object = new JSONObject();
        object.put("type", XsyMessage.Type.VIDEO.name().toLowerCase());
        object.put("displayName", displayName);
        object.put("fileSize", fileSize);
        object.put("time", strVideoTime);
        object.put("thumbPath", strThumbUrl);
        object.put("body", message);
        return object.toString();
    }

    /**
     * Adds an empty <request xmlns="urn:xmpp:receipts"/> element, which asks the receiving client
     * to confirm delivery. The body and any oob element are left untouched.
     */
    public static Message addRequestRecieved(Message msg)
            throws XMLException
    {
        if (msg == null) {
            return msg;
        }
        Element elem = ElementBuilder.create("request", "urn:xmpp:receipts").getElement();
        msg.addChild(elem);
        return msg;
    }
}
