package com.welvozo.app.base.model.http.bean;

import java.util.Map;

/**
 * The form fields of one API request, as built by BaseImpl.getRequest / HttpMethods.getRequest.
 */
public class Request {
    public Map<String, Object> map;
}
