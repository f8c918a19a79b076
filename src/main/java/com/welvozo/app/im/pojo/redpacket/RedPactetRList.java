/*
 * Gson model of the received red packets summary. It holds the totals, the user's nickname and
 * avatar, and a paged wrapper with the current page of records.
 */
package com.welvozo.app.im.pojo.redpacket;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RedPactetRList {

    /**
     * count_best : 1
     * count_all : 11
     * money_all : 20.00
     */

    @SerializedName(alternate = "count_best", value = "mBestCount")
    public int mBestCount;
    /**
     * count_all, the total number of packets received.
     */
    @SerializedName(alternate = "count_all", value = "mAmountCount")
    public int mAmountCount;
    @SerializedName(alternate = "money_all", value = "mAmountBanlace")
    public float mAmountBanlace;
    /**
     * The "list" key holds an object with paging fields and a "data" array, not a plain array.
     */
    @SerializedName(alternate = "list", value = "mRecorders")
    public RedPactetRRecorder mRecorders;
    @SerializedName(alternate = "nickname", value = "mNickname")
    public String mNickname;
    /**
     * 头像
     */
    @SerializedName(alternate = "avatar", value = "mIco")
    public String mIco;

    /**
     * Paging info. For example, total 2 with per_page 10 means current_page 1 is the only page.
     */
    public static class RedPactetRRecorder {
        /**
         * total : 2
         * per_page : 10
         * current_page : 1
         */

        @SerializedName(alternate = "total", value = "mTotal")
        public int mTotal;
        @SerializedName(alternate = "per_page", value = "mPerPage")
        public int mPerPage;
        @SerializedName(alternate = "current_page", value = "mCurrentPage")
        public int mCurrentPage;
        @SerializedName(alternate = "data", value = "mItems")
        public List<RedPactetRRecorderItem> mItems;
    }

    /**
     * One received record. Money is kept as a String, such as "6.00", and date_rec is display text
     * such as "5分钟前", so neither is meant for arithmetic or date parsing.
     */
    public static class RedPactetRRecorderItem {
        /**
         * money : 6.00
         * type : 1
         * date_rec : 5分钟前
         */

        @SerializedName(alternate = "money", value = "mBalance")
        public String mBalance;
        @SerializedName(alternate = "type", value = "mType")
        public int mType;
        @SerializedName(alternate = "date_rec", value = "mDate")
        public String mDate;
        @SerializedName(alternate = "nickname", value = "mNmae")
        public String mNmae;
    }
}
