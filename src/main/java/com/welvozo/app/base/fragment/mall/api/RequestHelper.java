package com.welvozo.app.base.fragment.mall.api;

import com.welvozo.app.base.model.http.config.HttpMethods;

import java.util.Map;

/**
 * Builds the form fields of an *Api call: the caller's parameters without null values, plus the
 * common ones (the logged-in user's token as "guid").
 */
public class RequestHelper {

    public Map<String, Object> getMapParem(Map<String, Object> params) {
        return HttpMethods.getInstance().getRequest(params).map;
    }
}
