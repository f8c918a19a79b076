/*
 * Reports an application exception to the server through an ExceptionService created from the
 * inherited mRetrofit. The whole AppExceptionInfo is serialized to JSON with Gson and sent as the
 * content parameter, next to its operate value.
 */
package com.welvozo.app.model.impl;

import com.google.gson.Gson;
import com.welvozo.app.base.model.http.bean.Request;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.model.impl.BaseImpl;
import com.welvozo.app.model.ModelContact;
import com.welvozo.app.model.net.service.ExceptionService;
import com.welvozo.app.pojo.AppExceptionInfo;

import io.reactivex.Observable;

public class ExceptionReportImpl extends BaseImpl implements ModelContact.ExceptionAble {

    ExceptionService mExceptionService;

    public ExceptionReportImpl() {
        this.mExceptionService = mRetrofit.create(ExceptionService.class);
    }

    @Override
    public Observable<Result> reportException(AppExceptionInfo exceptionInfo) {
        Gson gson = new Gson();
        // content carries Gson's JSON of the object's fields, while operate is also sent on its
        // own as a separate parameter.
        Request request = getRequest(new String[]{"operate", "content"},
                new String[]{exceptionInfo.getOperate(), gson.toJson(exceptionInfo)});
        return mExceptionService.reportException(request.map);
    }
}
