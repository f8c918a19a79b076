/*
 * Gson model of the sent red packets summary: total count and amount, the sender's nickname and
 * avatar, and one page of sent records wrapped with paging fields. It mirrors the received
 * summary, but its items carry a count of claims and a send date instead of a claimer name.
 */
package com.welvozo.app.im.pojo.redpacket;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * money_all is read into a float. For example, the sample "966.00" becomes 966.0.
 */
public class RedPactetSList {


    /**
     * count_all : 12
     * money_all : 966.00
     */

    @SerializedName(alternate = "count_all", value = "mAmountCount")
    public int mAmountCount;
    /**
     * Like the received summary, "list" is a paging object whose "data" array holds the records.
     */
    @SerializedName(alternate = "list", value = "mRecorders")
    public RedPactetSRecorder mRecorders;
    @SerializedName(alternate = "money_all", value = "mAmountBanlace")
    public float mAmountBanlace;
    @SerializedName(alternate = "nickname", value = "mNickname")
    public String mNickname;
    @SerializedName(alternate = "avatar", value = "mIco")
    public String mIco;

    /**
     * For example, total 13 with per_page 10 makes current_page 1 full (10 items) and a second
     * page of 3.
     */
    public static class RedPactetSRecorder {
        /**
         * total : 13
         * per_page : 10
         * current_page : 1
         * data : [{"count":1,"money":"12.00","type":4,"count_rec":"12","date_send":"5小时前"},{"count":1,"money":"8.00","type":4,"count_rec":"4","date_send":"7小时前"},{"count":1,"money":"1.00","type":5,"count_rec":"5","date_send":"2018-04-19"},{"count":0,"money":"0.00","type":5,"count_rec":"5","date_send":"2018-04-19"},{"count":1,"money":"200.00","type":1,"count_rec":"6","date_send":"2018-04-19"},{"count":1,"money":"300.00","type":4,"count_rec":"6","date_send":"2018-04-19"},{"count":1,"money":"400.00","type":4,"count_rec":"6","date_send":"2018-04-19"},{"count":1,"money":"30.00","type":4,"count_rec":"6","date_send":"2018-04-19"},{"count":1,"money":"5.00","type":4,"count_rec":"1","date_send":"2018-04-19"},{"count":1,"money":"10.00","type":1,"count_rec":"1","date_send":"2018-04-19"}]
         */

        @SerializedName(alternate = "total", value = "mTotal")
        public int mTotal;
        @SerializedName(alternate = "per_page", value = "mPerPage")
        public int mPerPage;
        @SerializedName(alternate = "current_page", value = "mCurrentPage")
        public int mCurrentPage;
        @SerializedName(alternate = "data", value = "mItems")
        public List<RedPactetSRecorderItem> mItems;
    }

    /**
     * One sent record. type follows the packet type codes used elsewhere (1 single, 4 group lucky
     * draw, 5 transfer).
     */
    public static class RedPactetSRecorderItem {
        /**
         * count : 1
         * money : 12.00
         * type : 4
         * count_rec : 12
         * date_send : 5小时前
         */
        @SerializedName(alternate = "count", value = "mAmountCount")
        public int mAmountCount;
        /**
         * Kept as the server's string, such as "12.00" or "0.00", and not converted to a number.
         */
        @SerializedName(alternate = "money", value = "mBalance")
        public String mBalance;
        @SerializedName(alternate = "type", value = "mType")
        public int mType;
        /**
         * The sample sends count_rec as a quoted string such as "12". Gson's int reading accepts a
         * quoted number and parses it to 12.
         */
        @SerializedName(alternate = "count_rec", value = "mCountRec")
        public int mCountRec;
        @SerializedName(alternate = "date_send", value = "mDate")
        public String mDate;
    }
}
