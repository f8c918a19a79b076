package com.welvozo.app.my.skill.bean;

/**
 * One skill (user/skill/SkillLists, SkillListsGoodAt): its name, and isHas 1 when the user has
 * ticked it.
 */
public class SkillBean {
    public String name;
    public int isHas;
}
