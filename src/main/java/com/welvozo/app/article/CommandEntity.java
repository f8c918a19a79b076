package com.welvozo.app.article;

/**
 * A comment on an article, or a reply to a comment: author, time, text, likes and replies, and
 * whether it is the user's own (is_i 1) and liked by the user (is_ilike 1).
 */
public class CommandEntity {
    private String id;
    private String nickname;
    private String logo;
    private int is_i;
    private String w_time;
    private String content;
    private int is_ilike;
    private int like_num;
    private int reply_num;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLogo() {
        return logo;
    }

    public int getIs_i() {
        return is_i;
    }

    public String getW_time() {
        return w_time;
    }

    public String getContent() {
        return content;
    }

    public int getIs_ilike() {
        return is_ilike;
    }

    public void setIs_ilike(int is_ilike) {
        this.is_ilike = is_ilike;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }
}
