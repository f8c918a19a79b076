/*
 * Carries one searchable item (account, icon, type code, display name and two pinyin forms)
 * together with rowOwner, the owner of that search entry. It can be passed between Android
 * components as a Parcelable, and writeToParcel and the Parcel constructor share one field order.
 */
package com.welvozo.app.im.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 搜索的对象
 */
public class SearchEntity implements Parcelable {
    public Long id;
    public String account;//账号或id
    public String ico;
    public int type;//类型
    public String pinyin;
    public String pinyinFirst;
    public String name;//用户的提醒名字
    public String rowOwner;//搜索对象的拥有者

    /**
     * Sets only the display fields; id, pinyin, pinyinFirst and rowOwner stay null until set
     * through their setters.
     */
    public SearchEntity(String account, String ico, int type, String name) {
        this.account = account;
        this.ico = ico;
        this.type = type;
        this.name = name;
    }

    public SearchEntity() {
    }

    @Override
    public String toString() {
        return "SearchEntity{" +
                "id=" + id +
                ", account='" + account + '\'' +
                ", ico='" + ico + '\'' +
                ", type=" + type +
                ", pinyin='" + pinyin + '\'' +
                ", pinyinFirst='" + pinyinFirst + '\'' +
                ", name='" + name + '\'' +
                ", rowOwner='" + rowOwner + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order must match the Parcel constructor exactly. id goes through writeValue
     * because it is a boxed Long that may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.account);
        dest.writeString(this.ico);
        dest.writeInt(this.type);
        dest.writeString(this.pinyin);
        dest.writeString(this.pinyinFirst);
        dest.writeString(this.name);
        dest.writeString(this.rowOwner);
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

    public String getIco() {
        return this.ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPinyin() {
        return this.pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPinyinFirst() {
        return this.pinyinFirst;
    }

    public void setPinyinFirst(String pinyinFirst) {
        this.pinyinFirst = pinyinFirst;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRowOwner() {
        return this.rowOwner;
    }

    public void setRowOwner(String rowOwner) {
        this.rowOwner = rowOwner;
    }

    /**
     * Static factory that Android uses to rebuild instances from a Parcel; Parcelable requires the
     * name CREATOR.
     */
    public static final Creator<SearchEntity> CREATOR = new Creator<SearchEntity>() {
        @Override
        public SearchEntity createFromParcel(Parcel source) {
            return new SearchEntity(source);
        }

        @Override
        public SearchEntity[] newArray(int size) {
            return new SearchEntity[size];
        }
    };

    /**
     * Mirror of writeToParcel: the same eight fields in the same order, with id read back as a
     * possibly null Long.
     */
    protected SearchEntity(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.account = in.readString();
        this.ico = in.readString();
        this.type = in.readInt();
        this.pinyin = in.readString();
        this.pinyinFirst = in.readString();
        this.name = in.readString();
        this.rowOwner = in.readString();
    }
}
