/*
 * Wraps the list of the user's bank cards. Only the nested Card is Parcelable, so a single card
 * can travel in a Parcel but the wrapper cannot. A Card holds the bank id and name, the branch
 * address, the card number and holder, a display name and image, a default flag, a qrcode and
 * paypwd, all as strings. Its Parcel constructor and writeToParcel list these eleven fields in one
 * shared order that both must keep.
 */
package com.welvozo.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * The user's bank cards.
 */
public class BankCard {
    /**
     * There is no setter, and nothing in the shown code assigns the list.
     */
    private List<Card> list;

    public List<Card> getList() {
        return list;
    }

    public static class Card implements Parcelable {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
        private String bank_id;

        public String getBank_id() {
            return bank_id;
        }

        public void setBank_id(String bank_id) {
            this.bank_id = bank_id;
        }
        private String bankname;

        public String getBankname() {
            return bankname;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }
        private String bankaddress;

        public String getBankaddress() {
            return bankaddress;
        }

        public void setBankaddress(String bankaddress) {
            this.bankaddress = bankaddress;
        }
        private String bankcard;

        public String getBankcard() {
            return bankcard;
        }

        public void setBankcard(String bankcard) {
            this.bankcard = bankcard;
        }
        private String bankuser;

        public String getBankuser() {
            return bankuser;
        }

        public void setBankuser(String bankuser) {
            this.bankuser = bankuser;
        }
        /**
         * name and image have getters only. Apart from the Parcel constructor, nothing here sets
         * them.
         */
        private String name;

        public String getName() {
            return name;
        }
        private String image;

        public String getImage() {
            return image;
        }
        /**
         * A String, unlike Address.is_default, so a check against it compares string values rather
         * than numbers.
         */
        private String is_default;

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }
        private String qrcode;

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }
        private String paypwd;

        public String getPaypwd() {
            return paypwd;
        }

        public void setPaypwd(String paypwd) {
            this.paypwd = paypwd;
        }

        /**
         * Leaves every field null.
         */
        public Card() {
        }

        /**
         * Reads the eleven strings in exactly the order writeToParcel writes them. A null that was
         * written reads back as null.
         */
        protected Card(Parcel in) {
            id = in.readString();
            bank_id = in.readString();
            bankname = in.readString();
            bankaddress = in.readString();
            bankcard = in.readString();
            bankuser = in.readString();
            name = in.readString();
            image = in.readString();
            is_default = in.readString();
            qrcode = in.readString();
            paypwd = in.readString();
        }

        /**
         * flags are unused because every field is a String.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(bank_id);
            dest.writeString(bankname);
            dest.writeString(bankaddress);
            dest.writeString(bankcard);
            dest.writeString(bankuser);
            dest.writeString(name);
            dest.writeString(image);
            dest.writeString(is_default);
            dest.writeString(qrcode);
            dest.writeString(paypwd);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        /**
         * Parcelable looks up a public static final field named CREATOR, so this declaration has
         * to keep its name and modifiers.
         */
        public static final Creator<Card> CREATOR = new Creator<Card>() {
            @Override
            public Card createFromParcel(Parcel in) {
                return new Card(in);
            }

            @Override
            public Card[] newArray(int size) {
                return new Card[size];
            }
        };
    }
}
