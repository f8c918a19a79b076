/*
 * Holds one post with its author names, content, like and reply counts, image and video lists,
 * reply entries and share data, almost all stored as strings. Nearly every accessor is plain.
 * There are two exceptions. getNickname returns beizhu in place of nickname whenever beizhu is not
 * the empty string. isopen is a boolean that starts false and changes only through setIsopen.
 */
package com.welvozo.app.my.beans;

import java.util.List;

public class FriendCircleBean {
    private String topic_id;
    private String is_owner;
    private String username;
    private String nickname;
    /**
     * remark and beizhu start as "" so that, with no value set, the equals check in getNickname
     * picks nickname. getNickname reads only beizhu, never remark.
     */
    private String remark = "";
    private String beizhu = "";
    private String is_share;

    /**
     * Reports the isopen flag, which stays false until setIsopen(true) is called.
     */
    public boolean isopen() {
        return isopen;
    }

    public void setIsopen(boolean isopen) {
        this.isopen = isopen;
    }

    /**
     * Declared after its accessors; the initializer gives false to every new instance.
     */
    private boolean isopen = false;
    private String avatar;
    private String content;//动态内容
    private String time;
    private String is_thumbs_up;//是否点赞
    /**
     * Counts are kept as strings, so callers must parse them before doing arithmetic.
     */
    private String thumbs_up_number;//点赞数
    private String reply_number;//回复数
    private List<FriendCircleZanBean> thumbs_up_users;
    private List<String> imgs;//图片列表
    private List<FriendCircleVideoBean> videos;//视频
    private List<FriendCircleChatBean> reply;
    /**
     * share_info is typed Object, so its shape is left to whatever code reads it.
     */
    private Object share_info;
    /**
     * width and height are strings as well, so any layout math must parse them first.
     */
    private String width;
    private String height;
    private String uid;
    private String position;
    /**
     * w_time is stored next to time, and this class does not relate or convert the two.
     */
    private String w_time;



    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getIs_share() {
        return is_share;
    }

    public void setIs_share(String is_share) {
        this.is_share = is_share;
    }

    public Object getShare_info() {
        return share_info;
    }

    public void setShare_info(Object share_info) {
        this.share_info = share_info;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getW_time() {
        return w_time;
    }

    public void setW_time(String w_time) {
        this.w_time = w_time;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setIs_owner(String is_owner) {
        this.is_owner = is_owner;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setIs_thumbs_up(String is_thumbs_up) {
        this.is_thumbs_up = is_thumbs_up;
    }

    public void setThumbs_up_number(String thumbs_up_number) {
        this.thumbs_up_number = thumbs_up_number;
    }

    public void setReply_number(String reply_number) {
        this.reply_number = reply_number;
    }

    public void setThumbs_up_users(List<FriendCircleZanBean> thumbs_up_users) {
        this.thumbs_up_users = thumbs_up_users;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setVideos(List<FriendCircleVideoBean> videos) {
        this.videos = videos;
    }

    public void setReply(List<FriendCircleChatBean> reply) {
        this.reply = reply;
    }

    /**
     * Returns username unchanged; unlike getNickname, no replacement value applies here.
     */
    public String getUsername() {
        return username;
    }

    public String getNickname() {
        // Any beizhu other than "" wins. For example, nickname "A" with beizhu "" returns "A", and
        // beizhu "B" returns "B". A null beizhu also fails the equals check, so it is returned as
        // null instead of nickname.
        if("".equals(getBeizhu())){
            return nickname;
        }else{
            return getBeizhu();
        }
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getIs_owner() {
        return is_owner;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getIs_thumbs_up() {
        return is_thumbs_up;
    }

    public String getThumbs_up_number() {
        return thumbs_up_number;
    }

    public String getReply_number() {
        return reply_number;
    }

    /**
     * Returns the stored list itself, or null when none was set.
     */
    public List<FriendCircleZanBean> getThumbs_up_users() {
        return thumbs_up_users;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public List<FriendCircleVideoBean> getVideos() {
        return videos;
    }

    public List<FriendCircleChatBean> getReply() {
        return reply;
    }
}
