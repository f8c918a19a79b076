/*
 * Edits an article's title and content and publishes it through ArticleApi.postArticle. The "id"
 * and "groupId" extras are read in onCreate. initView uses the id to choose the title-bar text and
 * wires the left button to finish and the right button to publish. initData loads the existing
 * article only when an id is present. publish validates the fields, sends the map with a progress
 * dialog, and on status 1 returns RESULT_OK. onDestroy disposes mCompositeDisposable, which is
 * handed to each BaseSubscriber.
 */
package com.welvozo.app.article.postarticle;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;
import com.welvozo.app.article.ArticleApi;
import com.welvozo.app.article.ArticleInfoBean;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.common.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.Map;
import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Writes a new article, or edits the one of extra "id"; with extra "groupId" it is posted in that
 * group. Publishing returns RESULT_OK.
 */
public class PostArticleActivity extends BaseActivity {

    private TitleBarView mTitleBar;
    private EditText mTitle;
    private EditText mContent;
    private String mId;
    private String mGroupId;
    private ArticleApi mApi = new ArticleApi();
    private Gson gson = new Gson();
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty id means a new article. Both the title text and initData's early
        // return depend on this.
        mId = getIntent().getStringExtra("id");
        mGroupId = getIntent().getStringExtra("groupId");
        setView(R.layout.activity_post_article);
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.title_bar);
        mTitle = findViewById(R.id.post_title);
        mContent = findViewById(R.id.post_content);
        mTitleBar.setText(getString(TextUtils.isEmpty(mId) ? R.string.post_article_new : R.string.post_article_edit));
        mTitleBar.setRightText(getString(R.string.post_article_publish));
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                publish();
            }
        });
    }

    @Override
    protected void initData() {
        if (TextUtils.isEmpty(mId)) {
            return;
        }
        // The map holds only "id", and RequestHelper adds to it whatever it adds before the
        // request is sent.
        Map<String, Object> map = new TreeMap<>();
        map.put("id", mId);
        mApi.getArticleInfo(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(this, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity entity) {
                        // Only status 1 fills the fields. Any other status shows the server's info
                        // text, and the inputs stay empty.
                        if (entity.getStatus() == 1) {
                            // The data of unknown type is written back to JSON and parsed as
                            // ArticleInfoBean, which turns whatever generic form Gson gave it into
                            // the typed bean.
                            ArticleInfoBean info = gson.fromJson(gson.toJson(entity.getData()), ArticleInfoBean.class);
                            mTitle.setText(info.getTitle());
                            mContent.setText(info.getContent());
                        } else {
                            ToastUtil.showToast(entity.getInfo());
                        }
                    }
                });
    }

    private void publish() {
        String title = mTitle.getText().toString().trim();
        String content = mContent.getText().toString().trim();
        // The title is checked before the content, so when both are empty only the no-title toast
        // appears.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast(R.string.post_article_no_title);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(R.string.post_article_no_content);
            return;
        }
        Map<String, Object> map = new TreeMap<>();
        map.put("title", title);
        map.put("content", content);
        // "id" is sent only when editing and "group_id" only when a group was given. With neither,
        // a new ungrouped article is posted.
        if (!TextUtils.isEmpty(mId)) {
            map.put("id", mId);
        }
        if (!TextUtils.isEmpty(mGroupId)) {
            map.put("group_id", mGroupId);
        }
        // The progress dialog is dismissed both in onNexts and in onError, so it closes whatever
        // the outcome.
        myProgressDialog.show();
        mApi.postArticle(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(this, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity entity) {
                        myProgressDialog.dismiss();
                        if (entity.getStatus() == 1) {
                            ToastUtil.showToast(R.string.caozuo_success);
                            // The result is set before finish, so the caller receives RESULT_OK
                            // only for status 1. Any other status leaves the screen open with the
                            // server's message.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.showToast(entity.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        myProgressDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCompositeDisposable.dispose();
    }
}
