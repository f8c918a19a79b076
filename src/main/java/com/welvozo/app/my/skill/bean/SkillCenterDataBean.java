package com.welvozo.app.my.skill.bean;

import java.util.List;

/**
 * A page of the skill centre (user/skill/ExchangeLists).
 */
public class SkillCenterDataBean {
    public int current_page;
    public List<SkillCenterBean> data;
}
