/*
 * Passes requests from the View to MallDataRepository and reports each outcome back to the same
 * View. Every submit or upload calls showLoading first. In the repository callback it then calls
 * hideLoading and either reports success or passes the failed result with a resource message to
 * showErrorResult. getEvluateProducts fetches nothing and only asks the View to show data it
 * already holds. The View given to the constructor is kept for the presenter's lifetime and is
 * used from every callback.
 */
package com.welvozo.app.my.reevaluate;

import android.text.TextUtils;

import com.welvozo.app.AppApplication;
import com.welvozo.app.model.MallDataRepository;
import com.welvozo.app.pojo.ReEvaluationData;
import com.welvozo.app.shop.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReEvaluationPresenter implements ReEvaluationContract.Presenter {
    MallDataRepository mRepository = MallDataRepository.getInstance();
    private ReEvaluationContract.View mView;

    public ReEvaluationPresenter(ReEvaluationContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getEvluateProducts() {
        mView.showReEvluateProducts();
    }

    @Override
    public void doSubmitOneEvluate(ReEvaluationData.ReEvluateItem rEvaluation) {
        Map params = new HashMap();
        params.put("eval_id", rEvaluation.eval_id);
        params.put("zhui_content", rEvaluation.zhui_content);

        // zhui_img is always put in the map, so the key is sent even without images: a null or
        // empty value becomes an empty string.
        if (TextUtils.isEmpty(rEvaluation.zhui_img)) {
            params.put("zhui_img", "");
        } else {
            params.put("zhui_img", rEvaluation.zhui_img);
        }
        mView.showLoading(null);
        mRepository.submitOneReEvaluation(params,result -> {
            mView.hideLoading();
            // Success needs both a non-null result and isSuccess(); a null result reaches the else
            // branch and is passed to the View as it is.
            if (result != null && result.isSuccess()) {
                mView.submitSuccess();
            } else {
                mView.showErrorResult(result, AppApplication.getInstance().getApplicationContext().getString(R.string.mall_431));
            }
        });
    }

    @Override
    public void doSubmitAllEvluates(List<ReEvaluationData.ReEvluateItem> rEvaluations) {
        // The whole list goes into a new ReEvaluationData through eva_exts, so every item is sent
        // in one request while the other fields keep their defaults.
        ReEvaluationData data =new ReEvaluationData();
        data.eva_exts = rEvaluations;
        mView.showLoading(null);
        mRepository.submitAllReEvaluations(data,result -> {
            mView.hideLoading();
            if (result != null && result.isSuccess()) {
                mView.submitSuccess();
            } else {
                // A different string resource from the single-item error message.
                mView.showErrorResult(result,AppApplication.getInstance().getApplicationContext().getString(R.string.mall_432));
            }
        });
    }

    @Override
    public void uploadImgs(List<String> filePaths, ReEvaluationContract.UploadImgsCallBack callBack) {
        mView.showLoading(null);
        // Files are uploaded under the "evaluation" category. Loading is hidden before
        // result.getData() is handed to callBack unchanged; a failed or empty upload is shown as
        // an error instead and callBack is not called.
        MallDataRepository.getInstance().uploadFiles("evaluation", filePaths, result -> {
            mView.hideLoading();
            if (result != null && result.isSuccess() && result.getData() != null) {
                callBack.onGetImgs(result.getData());
            } else {
                // Reuses the same error string as the single submit.
                mView.showErrorResult(result, AppApplication.getInstance().getApplicationContext().getString(R.string.mall_431));
            }
        });
    }
}
