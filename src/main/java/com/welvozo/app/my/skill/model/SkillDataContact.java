/*
 * Declares the callback-style contract for the skill feature's server calls: each method takes a
 * parameter map and a consumer that receives the parsed server Result, instead of returning a
 * stream. Reply and comment calls deliver a string payload, the two list calls deliver skill
 * beans, and the rest deliver an untyped Result.
 */
package com.welvozo.app.my.skill.model;

import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.my.skill.bean.SkillBean;
import com.welvozo.app.my.skill.bean.SkillCenterDataBean;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

public interface SkillDataContact {
    void getSkillCenterData(Map params, Consumer<Result<SkillCenterDataBean>> consumer);

    void exchangeAdd(Map params, Consumer<Result> consumer);

    void delExchange(Map params, Consumer<Result> consumer);

    void addSkill(Map params, Consumer<Result> consumer);

    void replyOrDelReplay(Map params, Consumer<Result<String>> consumer);

    void zanOrCancelZan(Map params, Consumer<Result> consumer);

    void commentOrDelComment(Map params, Consumer<Result<String>> consumer);

    void getSkillLists(Map params, Consumer<Result<List<SkillBean>>> consumer);

    void getCanSkillLists(Map params, Consumer<Result<List<SkillBean>>> consumer);

    void setCanSkillLists(Map params, Consumer<Result> consumer);
}
