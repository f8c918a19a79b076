/*
 * Describes one conversation target, a single chat or a group, and carries it between Android
 * components as a Parcelable. Each constructor fills a different subset of fields, and all of them
 * pass the id through setId so numeric text such as 123.0 is trimmed. From the stored id, getId
 * derives the plain user part and getBareJid a full JID; parseJID strips the domain and resource,
 * and XsyChatUtils builds a JID when none is present. writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.welvozo.app.im.event;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.welvozo.im.utils.XsyChatUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Chat implements Parcelable {
    /**
     * 单聊
     */
    public final static int CHATTYPE_SINGLE = 0x0000;

    /**
     * 群聊
     */
    public final static int CHATTYPE_GROUP = 0x0001;

    /**
     * 群创建提示
     */
    public final static int CREATE_GROUP = 0;

    public final static int ADD_GROUP_MEMBER = 1;

    public final static int DEL_GROUP_MEMBER = 2;

    public final static int ADD_GROUP_MEMBER_QR = 3;

    /**
     * Holds CHATTYPE_SINGLE or CHATTYPE_GROUP; isGroup is true only for 0x0001.
     */
    private int type;
    private String id;
    private String title;
    private String ico;

    //可能是商家、商品
    private boolean bussines = false;

    private String group_tips_content;

    private String invitateId;

    public int getIsRobotGroup() {
        return isRobotGroup;
    }

    public void setIsRobotGroup(int isRobotGroup) {
        this.isRobotGroup = isRobotGroup;
    }

    private int isRobotGroup = 0;

    public String getInvitateId() {
        return invitateId;
    }

    public void setInvitateId(String invitateId) {
        this.invitateId = invitateId;
    }

    public String getGroupOwner() {
        return mGroupOwner;
    }

    /**
     * 群主
     */
    private String mGroupOwner;

    public void setGroupOwner(String groupOwner) {
        mGroupOwner = groupOwner;
    }

    @Override
    public String toString() {
        return "Chat{" +
                "type=" + type +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", ico='" + ico + '\'' +
                ", bussines=" + bussines +
                ", group_tips_content='" + group_tips_content + '\'' +
                ", invitateId='" + invitateId + '\'' +
                ", gTipsType=" + gTipsType +
                ", mGroupOwner='" + mGroupOwner + '\'' +
                ", mGid='" + mGid + '\'' +
                '}';
    }

    /**
     * Kept only in source and lists no allowed values, so it restricts nothing at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GroupTipsType {
    }

    /**
     * Stays -1 unless one of the group-tips constructors sets it.
     */
    private int gTipsType = -1;

    private String mGid;

    public void setType(int type) {
        this.type = type;
    }

    public Chat(int type, String id, String title) {
        this.type = type;
        setId(id);
        this.title = title;
    }

    public Chat(int type, String id, String title, String ico) {
        this.type = type;
        setId(id);
        this.title = title;
        this.ico = ico;
    }

    public Chat(int type, String id, String title, boolean bussines) {
        this.type = type;
        setId(id);
        this.title = title;
        this.bussines = bussines;
    }

    /**
     * Leaves title, ico and the tips fields null and gTipsType at -1.
     */
    public Chat(String mGid, int type, String id) {
        this.type = type;
        setId(id);
        this.mGid = mGid;
    }

    /**
     * Builds a group tip entry: the type is forced to CHATTYPE_GROUP whatever the caller wants,
     * and name becomes the id.
     */
    public Chat(String name, String title, String tips, int gTipsType) {
        this.type = CHATTYPE_GROUP;
        setId(name);
        this.title= title;
        this.group_tips_content = tips;
        this.gTipsType = gTipsType;
    }

    public Chat(String name, String title, String tips, int gTipsType, String invitateId, String groupOwner) {
        this.type = CHATTYPE_GROUP;
        setId(name);
        this.title= title;
        this.group_tips_content = tips;
        this.gTipsType = gTipsType;
        this.invitateId = invitateId;
        this.mGroupOwner = groupOwner;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; id is assigned directly because
     * the written id already went through setId, and running it again would not change it.
     */
    protected Chat(Parcel in) {
        type = in.readInt();
        id = in.readString();
        title = in.readString();
        ico = in.readString();
        bussines = in.readByte() != 0;
        group_tips_content = in.readString();
        invitateId = in.readString();
        gTipsType = in.readInt();
        isRobotGroup = in.readInt();
        mGroupOwner = in.readString();
        mGid = in.readString();
    }

    public static final Creator<Chat> CREATOR = new Creator<Chat>() {
        @Override
        public Chat createFromParcel(Parcel in) {
            return new Chat(in);
        }

        @Override
        public Chat[] newArray(int size) {
            return new Chat[size];
        }
    };

    /**
     * String.valueOf turns a null id into the text null, which is then stored as is. Text ending
     * in .0 is cut at its first dot: 12345.0 becomes 12345, and 1.5.0 becomes 1.
     */
    public void setId(String id) {
        String uid = String.valueOf(id);
        if (uid.endsWith(".0")){
            uid = uid.substring(0,uid.indexOf("."));
        }
        this.id = uid;
    }

    public int getType() {
        return type;
    }

    /**
     * An empty id gives an empty string, and an id without @ is returned unchanged. Otherwise the
     * user part is parsed out, so alice@host/res gives alice; an id whose only @ comes after a
     * slash, such as a/b@c, gives null.
     */
    public String getId() {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        if (!id.contains("@"))
            return id;
        else
            return getUid(id);
    }

    /**
     * Works the other way from getId: an id that already contains @ is returned whole. Otherwise
     * isGroup picks whether XsyChatUtils builds the group form or the single-chat form, so the
     * result depends on type.
     */
    public String getBareJid() {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        if (id.contains("@"))
            return id;
        else
            return isGroup() ? getMucBarejid(id) : getChatBarejid(id);
    }

    public boolean isGroup(){
        return getType() == CHATTYPE_GROUP;
    }

    public static String getUid(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        if (!name.contains("@")) {
            return name;
        } else {
            //是jid
            return parseJID(name);
        }
    }

    /**
     * Cuts the text at the first slash to drop the resource, then at the first @ of what remains.
     * Only the interned part before @ is returned, or null when no @ is left.
     */
    static String parseJID(String in) {
        String resource;
        String name;
        String username;
        String domainpart;
        String[] parts = new String[3];
        int slash = in.indexOf('/');
        resource = (slash == -1) ? null : in.substring(slash + 1);
        name = (slash == -1) ? in : in.substring(0,slash);
        int atIndex = name.indexOf('@');
        username = (atIndex == -1) ? null : name.substring(0,atIndex);
        domainpart = (atIndex == -1) ? name : name.substring(atIndex + 1);
        parts[0] = (username != null) ? username.intern() : null;
        parts[1] = domainpart;
        parts[2] = resource;
        return parts[0];

    }

    /**
     * 单聊jid
     */
    public static  String getChatBarejid(String uid) {
        // Null, empty, or text already containing @ comes back unchanged; only a bare id is handed
        // to XsyChatUtils.
        if (TextUtils.isEmpty(uid)) {
            return uid;
        }
        if (!uid.contains("@")) {
            uid = XsyChatUtils.getChatBarejid(uid);
        }
        return uid;
    }

    /**
     * 群组jid
     */
    public static  String getMucBarejid(String uid) {
        // Same pass-through rules as getChatBarejid, but builds the group form.
        if (TextUtils.isEmpty(uid)) {
            return uid;
        }
        if (!uid.contains("@")) {
            uid = XsyChatUtils.getMucBarejid(uid);
        }
        return uid;

    }

    public String getTitle() {
        return title;
    }


    public String getIco() {
        return ico;
    }


    public boolean isBussines() {
        return bussines;
    }

    public String getGroup_tips_content() {
        return group_tips_content;
    }

    public int getgTipsType() {
        return gTipsType;
    }

    public String getGid() {
        return mGid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the wire format the Parcel constructor reads back, so a new field has to
     * go in at the same position in both. bussines is written as a single byte, 1 for true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(ico);
        dest.writeByte((byte) (bussines ? 1 : 0));
        dest.writeString(group_tips_content);
        dest.writeString(invitateId);
        dest.writeInt(gTipsType);
        dest.writeInt(isRobotGroup);
        dest.writeString(mGroupOwner);
        dest.writeString(mGid);
    }
}
