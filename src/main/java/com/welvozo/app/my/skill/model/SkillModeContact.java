/*
 * Stream-returning counterpart of the callback contract: each method takes the same parameter map
 * and returns an Observable of the server Result, leaving subscription to the caller. Its ten
 * methods match the callback methods one to one by name and payload type.
 */
package com.welvozo.app.my.skill.model;

import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.my.skill.bean.SkillBean;
import com.welvozo.app.my.skill.bean.SkillCenterDataBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface SkillModeContact {

    Observable<Result<SkillCenterDataBean>> getSkillCenterData(Map params);

    Observable<Result> exchangeAdd(Map params);

    Observable<Result> delExchange(Map params);

    Observable<Result> addSkill(Map params);

    Observable<Result<String>> replyOrDelReplay(Map params);

    Observable<Result> zanOrCancelZan(Map params);

    Observable<Result<String>> commentOrDelComment(Map params);

    Observable<Result<List<SkillBean>>> getSkillLists(Map params);

    Observable<Result<List<SkillBean>>> getCanSkillLists(Map params);

    Observable<Result> setCanSkillLists(Map params);
}
