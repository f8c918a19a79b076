/*
 * Holds one log entry as five strings. Its time is text here, not a number.
 */
package com.welvozo.app.merchants.beans;

/** One entry of a refund's log (basic/refund/Logs): who, what, pictures (joined with ",") and when. */
public class RetreatHistoryBean {
    private String role;
    private String username;
    private String content;
    /**
     * Splitting on "," gives the picture addresses. An empty string still gives one empty element
     * with String.split, so test for empty first.
     */
    private String pics;
    private String w_time;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getW_time() {
        return w_time;
    }

    public void setW_time(String w_time) {
        this.w_time = w_time;
    }
}
