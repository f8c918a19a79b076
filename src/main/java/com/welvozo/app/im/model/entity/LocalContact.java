/*
 * Holds one contact for the IM screens, built either from a phone-book ContactData.Contact
 * (unregistered, with pinyin derived from the name) or from a server PRContact (registered, with a
 * focus flag and an avatar). Instances sort by pinyin through compareTo. They can be passed
 * between Android components as a Parcelable, where writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.welvozo.app.im.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvozo.app.im.model.protocol.im_contact.PRContact;
import com.welvozo.app.im.utils.ContactData;
import com.welvozo.app.utils.PinyinUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * IM中本地的联系人对象
 */
public class LocalContact implements Parcelable, Comparable<LocalContact> {
    /**
     * Boxed, so it may be null; writeValue and readValue carry that null across a Parcel, which
     * writeLong could not.
     */
    public Long id;
    public String account;
    public String name;//联系人本地备注
    public String nickName;//联系人昵称
    public int isRegister;//0  未注册  1  注册
    public String pinyin;//拼音
    public String firstPinyin; //首字母

    public String phone;
    public int isFocus;//0 未关注  1 已关注
    public int isFans;//0 不是粉丝 1 是粉丝
    public String avater;

    public static final int FOCUS=1;
    public static final int UNFOCUS=2;

    /**
     * Orders contacts by pinyin, ignoring letter case: "zhang" and "Zhao" compare as "ZHANG"
     * against "ZHAO", so "zhang" sorts first because 'N' comes before 'O'. Both contacts need a
     * non-null pinyin, and among the builders here only the ContactData constructor sets it.
     */
    @Override
    public int compareTo(LocalContact o) {
        return this.pinyin.toUpperCase().compareTo(o.pinyin.toUpperCase());
    }

    /**
     * Builds an unregistered entry from a phone-book contact. pinyin comes from the name and
     * firstPinyin from that pinyin, so these two assignments must stay in this order; account,
     * nickName, avater and id stay null.
     */
    public LocalContact(ContactData.Contact contact) {
        this.name=contact.name;
        this.pinyin= PinyinUtil.formatAbbrToPinYin(contact.name);
        this. firstPinyin=PinyinUtil.firstPinYin(pinyin);
        this.isRegister=0;
        this.phone=contact.phone;
    }
    /**
     * Maps each phone-book contact to a new LocalContact in the same order, so an empty list
     * yields an empty list.
     */
    public static List<LocalContact> contact2LocalContact(List<ContactData.Contact> contacts){
        List<LocalContact> localContacts=new ArrayList<>();
        for(int i=0;i<contacts.size();i++){
            localContacts.add(new LocalContact(contacts.get(i)));
        }
        return localContacts;
    }
    /**
     * Maps server contacts to registered entries (isRegister 1) and takes the avatar from ico.
     * isFocus becomes 1 or 0 from the single flag given for the whole batch. pinyin, firstPinyin
     * and id stay null and isFans stays 0.
     */
    public static List<LocalContact> rContact2LocalContact(List<PRContact> contacts,boolean isFocus){
        List<LocalContact> localContacts=new ArrayList<>();
        for(int i=0;i<contacts.size();i++){
            PRContact contact=contacts.get(i);
            LocalContact localContact=new LocalContact();
            localContact.account=contact.account;
            localContact.phone=contact.phone;
            localContact.isRegister=1;
            localContact.nickName=contact.nickNmae;
            localContact.name=contact.name;
            localContact.isFocus=isFocus?1:0;
            localContact.avater=contact.ico;
            localContacts.add(localContact);
        }
        return localContacts;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String userName) {
        this.name= userName;
    }
    public String getNickName() {
        return this.nickName;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public int getIsRegister() {
        return this.isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public String getPinyin() {
        return this.pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getFirstPinyin() {
        return this.firstPinyin;
    }

    public void setFirstPinyin(String firstPinyin) {
        this.firstPinyin = firstPinyin;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIsFocus() {
        return this.isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public int getIsFans() {
        return this.isFans;
    }

    public void setIsFans(int isFans) {
        this.isFans = isFans;
    }
    public String getAvater() {
        return this.avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    @Override
    public String toString() {
        return "LocalContact{" +
                "id=" + id +
                ", account='" + account + '\'' +
                ", name='" + name + '\'' +
                ", nickName='" + nickName + '\'' +
                ", isRegister=" + isRegister +
                ", pinyin='" + pinyin + '\'' +
                ", firstPinyin='" + firstPinyin + '\'' +
                ", phone='" + phone + '\'' +
                ", isFocus=" + isFocus +
                ", isFans=" + isFans +
                '}';
    }

    /**
     * Used by rContact2LocalContact, which fills the fields one by one afterwards.
     */
    public LocalContact(){}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in the Parcel constructor. Adding or moving a field
     * means changing both, or every later field is read into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.account);
        dest.writeString(this.name);
        dest.writeString(this.nickName);
        dest.writeInt(this.isRegister);
        dest.writeString(this.pinyin);
        dest.writeString(this.firstPinyin);
        dest.writeString(this.phone);
        dest.writeInt(this.isFocus);
        dest.writeInt(this.isFans);
        dest.writeString(this.avater);
    }

    /**
     * Android rebuilds parceled instances through this static field, which Parcelable requires to
     * be named CREATOR.
     */
    public static final Creator<LocalContact> CREATOR = new Creator<LocalContact>() {
        @Override
        public LocalContact createFromParcel(Parcel source) {
            return new LocalContact(source);
        }

        @Override
        public LocalContact[] newArray(int size) {
            return new LocalContact[size];
        }
    };

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them, starting with the
     * nullable id through readValue.
     */
    protected LocalContact(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.account = in.readString();
        this.name = in.readString();
        this.nickName = in.readString();
        this.isRegister = in.readInt();
        this.pinyin = in.readString();
        this.firstPinyin = in.readString();
        this.phone = in.readString();
        this.isFocus = in.readInt();
        this.isFans = in.readInt();
        this.avater = in.readString();
    }
}
