/*
 * Retrofit interface that maps each skill operation to a form-encoded POST under the user/skill
 * path. Every method sends the supplied map as form fields through @FieldMap and returns an
 * Observable of the server Result, typed per endpoint as the skill-centre data bean, a string, a
 * skill list or an untyped Result.
 */
package com.welvozo.app.my.skill.model.service;

import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.my.skill.bean.SkillBean;
import com.welvozo.app.my.skill.bean.SkillCenterDataBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SkillSevice {
    /**
     * 会拿技能
     */
    //技能中心
    @FormUrlEncoded
    @POST("user/skill/ExchangeLists")
    Observable<Result<SkillCenterDataBean>> getSkillCenterData(@FieldMap Map<String, Object> options);

    //技能互换 - 加入文章
    @FormUrlEncoded
    @POST("user/skill/ExchangeAdd")
    Observable<Result> exchangeAdd(@FieldMap Map<String, Object> options);

    //技能互换 - 删除文章
    @FormUrlEncoded
    @POST("user/skill/ExchangeDelete")
    Observable<Result> delExchange(@FieldMap Map<String, Object> options);

    //技能互换 - 添加技能
    @FormUrlEncoded
    @POST("user/skill/SkillAdd")
    Observable<Result> addSkill(@FieldMap Map<String, Object> options);

    //回复或删除回复
    @FormUrlEncoded
    @POST("user/skill/ExchangeReply")
    Observable<Result<String>> replyOrDelReplay(@FieldMap Map<String, Object> options);

    //点赞或取消点赞
    @FormUrlEncoded
    @POST("user/skill/ExchangeThumbup")
    Observable<Result> zanOrCancelZan(@FieldMap Map<String, Object> options);

    //评论或取消评论
    @FormUrlEncoded
    @POST("user/skill/ExchangeComment")
    Observable<Result<String>> commentOrDelComment(@FieldMap Map<String, Object> options);

    //技能列表
    @FormUrlEncoded
    @POST("user/skill/SkillLists")
    Observable<Result<List<SkillBean>>> getSkillLists(@FieldMap Map<String, Object> options);


    //技能列表
    @FormUrlEncoded
    @POST("user/skill/SkillListsGoodAt")
    Observable<Result<List<SkillBean>>> getCanSkillLists(@FieldMap Map<String, Object> options);

    //设置 修改 我的拿手好戏
    @FormUrlEncoded
    @POST("user/skill/SkillSetGoodAt")
    Observable<Result> setCanSkillLists(@FieldMap Map<String, Object> options);
}
