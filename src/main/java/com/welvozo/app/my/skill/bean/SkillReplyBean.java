package com.welvozo.app.my.skill.bean;

/**
 * A comment (type 1) or a reply to a comment (type 2) under a skill-exchange post; comment_id is
 * its own id, to_nickanme the nickname it answers.
 */
public class SkillReplyBean {
    public String comment_id;
    public String content;
    public String nickname;
    public String to_nickanme;
    public int type;
    public String user_id;
}
