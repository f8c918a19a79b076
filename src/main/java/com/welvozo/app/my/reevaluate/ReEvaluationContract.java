/*
 * Declares the roles of the re-evaluation screen. A Presenter loads the items, submits one or all
 * follow-up evaluations and uploads images. A View is driven with loading, success and error
 * calls. A callback receives the image references that an upload returns.
 */
package com.welvozo.app.my.reevaluate;

import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.pojo.ReEvaluationData;

import java.util.List;

public interface ReEvaluationContract {

    interface Presenter {

        void getEvluateProducts();

        /**
         * 提交单个评价
         */
        void doSubmitOneEvluate(ReEvaluationData.ReEvluateItem rEvaluation);

        /**
         * 提交所有评价
         */
        void doSubmitAllEvluates(List<ReEvaluationData.ReEvluateItem> rEvaluations);

        /**
         * 上传评价图片
         */
        void uploadImgs(List<String> filePaths, UploadImgsCallBack callBack);
    }

    /**
     * 上传图片结果回调
     */
    interface UploadImgsCallBack {
        /**
         * ReEvaluationPresenter calls this only when the upload succeeded and returned non-null
         * data, and passes that list unchanged.
         */
        void onGetImgs(List<String> imgs);
    }

    interface View {

        /**
         * 显示需要重新评价的商品数据
         */
        void showReEvluateProducts();

        void submitSuccess();
        void hideLoading();
        void showLoading(String title);
        /**
         * The result may be null when the repository returned none; tip is a message taken from a
         * string resource.
         */
        void showErrorResult(Result result, String tip);
    }
}
