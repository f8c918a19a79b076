package com.welvozo.app.model.net.okhttps;

/**
 * Answer of an OkHttps request: type is the caller's request code, json the answer's data as
 * text (JSON, or the plain value), or null when the request failed.
 */
public interface BusinessResponse {
    void OnMessageResponse(int type, String json);
}
