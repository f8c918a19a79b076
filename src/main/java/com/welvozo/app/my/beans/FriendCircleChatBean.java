/*
 * Holds one reply on a post: sender and recipient nicknames and usernames, content, ids, a logo
 * and a time string. getFrom_nickname and getTo_nickname return from_remark and to_remark instead
 * whenever those are not the empty string, which is also their starting value.
 */
package com.welvozo.app.my.beans;

public class FriendCircleChatBean {
    private String logo;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    private String w_time;

    public String getW_time() {
        return w_time;
    }

    public void setW_time(String w_time) {
        this.w_time = w_time;
    }

    private String from_nickname;
    private String to_nickname;
    private String from_username;
    private String to_username;
    /**
     * Both remark fields start as "", so the nickname getters return the plain nicknames until a
     * remark is set.
     */
    private String to_remark = "";

    public String getTo_remark() {
        return to_remark;
    }

    public void setTo_remark(String to_remark) {
        this.to_remark = to_remark;
    }

    public String getFrom_remark() {
        return from_remark;
    }

    public void setFrom_remark(String from_remark) {
        this.from_remark = from_remark;
    }

    private String from_remark = "";
    private String content;
    private String reply_id;
    private String is_owner;
    public String getFrom_nickname() {
        // Any from_remark other than "" wins. For example, from_nickname "A" with from_remark "B"
        // returns "B". A null from_remark also fails this check and is returned as null.
        if("".equals(getFrom_remark())){
            return from_nickname;
        }else{
            return getFrom_remark();
        }
    }

    public void setFrom_nickname(String from_nickname) {
        this.from_nickname = from_nickname;
    }

    public String getTo_nickname() {
        // Same rule for the recipient: to_remark is returned unless it equals "", and a null
        // to_remark is returned as null.
        if("".equals(getTo_remark())){
            return to_nickname;
        }else{
            return getTo_remark();
        }
    }

    public void setTo_nickname(String to_nickname) {
        this.to_nickname = to_nickname;
    }

    public String getFrom_username() {
        return from_username;
    }

    public void setFrom_username(String from_username) {
        this.from_username = from_username;
    }

    public String getTo_username() {
        return to_username;
    }

    public void setTo_username(String to_username) {
        this.to_username = to_username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply_id() {
        return reply_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public String getIs_owner() {
        return is_owner;
    }

    public void setIs_owner(String is_owner) {
        this.is_owner = is_owner;
    }
}
