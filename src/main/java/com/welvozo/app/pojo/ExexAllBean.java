package com.welvozo.app.pojo;

import java.util.Map;

/**
 * One call of the "execAll" batch: the API path and its parameters.
 */
public class ExexAllBean {
    private String path;
    private Map<String, Object> params;

    public ExexAllBean(String path, Map<String, Object> params) {
        this.path = path;
        this.params = params;
    }

    public String getPath() {
        return path;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
