/*
 * Models wallet data: two string-to-string maps for the wallet configuration and the user's
 * wallet, plus a list of Wallet entries. Each Wallet carries a name, a logo, a balance and several
 * integer settings. A Wallet can pass between Android components as a Parcel and is rebuilt
 * through CREATOR from the values writeToParcel wrote. The balance is kept as text, and two
 * helpers split it at its first dot into a whole part and a fraction part.
 */
package com.welvozo.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Map;

public class WalletInfo {

    public Map<String ,String> walletConf;
    public Map<String ,String > userWallet;
    public ArrayList<Wallet> wallets;


    public Map getWalletConf() {
        return walletConf;
    }

    public void setWalletConf(Map walletConf) {
        this.walletConf = walletConf;
    }

    public Map getUserWallet() {
        return userWallet;
    }

    public void setUserWallet(Map userWallet) {
        this.userWallet = userWallet;
    }

    public ArrayList<Wallet> getWallets() {
        return wallets;
    }

    public void setWallets(ArrayList<Wallet> wallets) {
        this.wallets = wallets;
    }

    /**
     * Fields are private and are filled only through the setters or the Parcel constructor; the
     * int fields default to 0 until set.
     */
    public static class Wallet implements Parcelable{

        private String name;
        private String field;
        private int point;
        private int type;
        private int takecash;
        private int recharge;
        private int refundreturn;
        private String logo;
        private String balance;

        /**
         * Reads nine strings and ints in a fixed sequence. A Parcel carries no field names, so
         * reordering these reads without the same change in writeToParcel puts values into the
         * wrong fields.
         */
        protected Wallet(Parcel in) {
            name = in.readString();
            field = in.readString();
            point = in.readInt();
            type = in.readInt();
            takecash = in.readInt();
            recharge = in.readInt();
            refundreturn = in.readInt();
            logo = in.readString();
            balance = in.readString();
        }

        /**
         * Android looks up this static field by name to rebuild a Wallet from a Parcel and to size
         * Wallet arrays, so it must stay public, static and named CREATOR.
         */
        public static final Creator<Wallet> CREATOR = new Creator<Wallet>() {
            @Override
            public Wallet createFromParcel(Parcel in) {
                return new Wallet(in);
            }

            @Override
            public Wallet[] newArray(int size) {
                return new Wallet[size];
            }
        };

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTakecash() {
            return takecash;
        }

        public void setTakecash(int takecash) {
            this.takecash = takecash;
        }

        public int getRecharge() {
            return recharge;
        }

        public void setRecharge(int recharge) {
            this.recharge = recharge;
        }

        public int getRefundreturn() {
            return refundreturn;
        }

        public void setRefundreturn(int refundreturn) {
            this.refundreturn = refundreturn;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getBalance() {
            return balance;
        }

        /**
         * Returns the text before the first dot, e.g. "12.50" gives "12". With no dot, or a dot at
         * index 0 such as ".5", the whole balance is returned unchanged, and null stays null.
         */
        public String getZBalance() {
            if (balance != null && this.balance.indexOf(".")>0){
                return this.balance.substring(0,this.balance.indexOf("."));
            }else return this.balance;
        }

        /**
         * Returns the text from the first dot to the end with the dot included, so "12.50" gives
         * ".50". With a null balance, no dot or a leading dot, it returns the fixed "00", which
         * has no dot.
         */
        public String getXBalance() {
            if (this.balance != null && this.balance.indexOf(".")>0){
                return this.balance.substring(this.balance.indexOf("."),this.balance.length());
            }else return "00";
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order must match the Parcel constructor
            dest.writeString(this.name);
            dest.writeString(this.field);
            dest.writeInt(this.point);
            dest.writeInt(this.type);
            dest.writeInt(this.takecash);
            dest.writeInt(this.recharge);
            dest.writeInt(this.refundreturn);
            dest.writeString(this.logo);
            dest.writeString(this.balance);
        }
    }
}
