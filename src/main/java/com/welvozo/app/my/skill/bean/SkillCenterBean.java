package com.welvozo.app.my.skill.bean;

import java.util.List;

/**
 * One skill-exchange post in the skill centre: the author (user_id is the chat account), its text
 * and images, the skills offered and wanted, the likers' nicknames (is_thumbs_up 1 when the viewer
 * likes it), its comments and replies, and its time (unix seconds).
 */
public class SkillCenterBean {
    public String id;
    public String user_id;
    public String nickname;
    public String avatar;
    public List<String> image;
    public String remark;
    public List<String> skill_goodat;
    public List<String> skill_want;
    public List<String> thumbsup;
    public int is_thumbs_up;
    public List<SkillReplyBean> comment;
    public String w_time;
}
