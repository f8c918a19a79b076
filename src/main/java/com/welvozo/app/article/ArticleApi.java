/*
 * Declares the article endpoints as a Retrofit service and wraps each one in a public method. Each
 * public method passes the caller's map through RequestHelper.getMapParem, calls the matching
 * endpoint, and subscribes on Schedulers.io(). Callers choose the observing thread themselves;
 * PostArticleActivity uses AndroidSchedulers.mainThread(). Every call posts a form to a path
 * relative to the base URL of the Retrofit instance that HttpMethods supplied when this ArticleApi
 * was created.
 */
package com.welvozo.app.article;

import com.welvozo.app.base.fragment.mall.api.RequestHelper;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.model.http.config.HttpMethods;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Article calls: the article, its thumbs up/down, comments and replies with their likes, the
 * user's posted articles (all, or in one group), and the share data. Each sends RequestHelper's
 * map and runs on Schedulers.io().
 */
public class ArticleApi {

    /**
     * Every endpoint is a form-encoded POST whose fields come from the map and whose response is
     * parsed as BaseEntity. The comment endpoints use "Remark" and "Reply" in their paths.
     */
    interface ArticleService {
        @FormUrlEncoded
        @POST("user/article/Info")
        Observable<BaseEntity> getArticleInfo(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("user/article/UpDown")
        Observable<BaseEntity> getLihaokong(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("user/share/GetShareData")
        Observable<BaseEntity> getShare(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("user/article/RemarkLists")
        Observable<BaseEntity> getCommandList(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("user/article/RemarkInfo")
        Observable<BaseEntity> getCommandDetail(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("user/article/ReplyLists")
        Observable<BaseEntity> getCommandReplyList(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("user/article/AddRemark")
        Observable<BaseEntity> addCommand(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("user/article/AddReply")
        Observable<BaseEntity> addCommandReply(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("user/article/AddReplyReply")
        Observable<BaseEntity> addCommandReplyReply(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("user/article/DelRemark")
        Observable<BaseEntity> delCommand(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("user/article/DelReply")
        Observable<BaseEntity> delCommandReply(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("user/article/Like")
        Observable<BaseEntity> getAddArticleLike(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("user/article/ListsMy")
        Observable<BaseEntity> getPostArticleList(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("user/grouparticle/ListsMy")
        Observable<BaseEntity> getPostGroupArticleList(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("user/article/Del")
        Observable<BaseEntity> delPostArticle(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("user/article/Save")
        Observable<BaseEntity> postArticle(@FieldMap Map<String, Object> params);
    }

    private final RequestHelper mHelp = new RequestHelper();
    /**
     * The service is created once for each ArticleApi, from the Retrofit that HttpMethods returns
     * at that moment.
     */
    private final ArticleService mService = HttpMethods.getInstance().getRetrofit().create(ArticleService.class);

    /**
     * The raw Map from the caller is cast without a check. Whatever getMapParem returns is the
     * exact field map that gets posted.
     */
    private Map<String, Object> requestParams(Map params) {
        return mHelp.getMapParem((Map<String, Object>) params);
    }

    public Observable<BaseEntity> getArticleInfo(Map params) {
        // Returns the article for the "id" field. PostArticleActivity uses it to prefill the title
        // and content when editing.
        return mService.getArticleInfo(requestParams(params)).subscribeOn(Schedulers.io());
    }

    /** Thumbs up (type 1) or down (type 2); operate 1 sets it, 0 takes it back. */
    public Observable<BaseEntity> getLihaokong(Map params) {
        return mService.getLihaokong(requestParams(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getShare(Map params) {
        // Fetches the share data from the user/share path; it is the only call outside the article
        // paths.
        return mService.getShare(requestParams(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getCommandList(Map params) {
        // Lists the comments on an article (RemarkLists).
        return mService.getCommandList(requestParams(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getCommandDetail(Map params) {
        // Fetches a single comment (RemarkInfo).
        return mService.getCommandDetail(requestParams(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getCommandReplyList(Map params) {
        // Lists the replies under a comment (ReplyLists).
        return mService.getCommandReplyList(requestParams(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> addCommand(Map params) {
        // Adds a comment to an article (AddRemark).
        return mService.addCommand(requestParams(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> addCommandReply(Map params) {
        // Adds a reply to a comment (AddReply).
        return mService.addCommandReply(requestParams(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> addCommandReplyReply(Map params) {
        // Adds a reply to a reply (AddReplyReply).
        return mService.addCommandReplyReply(requestParams(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> delCommand(Map params) {
        // Deletes a comment (DelRemark). delCommandReply below does the same for a reply
        // (DelReply).
        return mService.delCommand(requestParams(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> delCommandReply(Map params) {
        return mService.delCommandReply(requestParams(params)).subscribeOn(Schedulers.io());
    }

    /** Like of a comment (type "remark") or a reply (type "reply"). */
    public Observable<BaseEntity> getAddArticleLike(Map params) {
        return mService.getAddArticleLike(requestParams(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getPostArticleList(Map params) {
        // Lists the user's own posted articles. getPostGroupArticleList below uses the
        // grouparticle path for a group's list.
        return mService.getPostArticleList(requestParams(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getPostGroupArticleList(Map params) {
        return mService.getPostGroupArticleList(requestParams(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> delPostArticle(Map params) {
        // Deletes one of the user's posted articles.
        return mService.delPostArticle(requestParams(params)).subscribeOn(Schedulers.io());
    }

    /** Publishes a new article, or saves the one of "id"; "group_id" posts it in a group. */
    public Observable<BaseEntity> postArticle(Map params) {
        // The same Save endpoint serves both new and edited articles, depending on which fields
        // the map holds.
        return mService.postArticle(requestParams(params)).subscribeOn(Schedulers.io());
    }
}
