package com.welvozo.app.base.model.impl;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.welvozo.app.base.model.http.bean.Request;
import com.welvozo.app.base.model.http.config.HttpMethods;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Retrofit;

/**
 * Base of the model implementations: the main and IM Retrofit instances, and the request
 * builders. Null values are left out of a request (Retrofit's @FieldMap refuses them); the
 * logged-in user's token is added as "guid".
 */
public class BaseImpl {
    protected Retrofit mRetrofit;
    protected Retrofit mImRetrofit;

    public BaseImpl() {
        mRetrofit = HttpMethods.getInstance().getRetrofit();
        mImRetrofit = HttpMethods.getInstance().getIMRetrofit();
    }

    /** keys[i] = values[i]; either array may be null. */
    public Request getRequest(String[] keys, String[] values) {
        Map<String, Object> map = new TreeMap<>();
        if (keys != null && values != null) {
            for (int i = 0; i < keys.length && i < values.length; i++) {
                map.put(keys[i], values[i]);
            }
        }
        return getRequest(map);
    }

    public Request getRequest(Map params) {
        return HttpMethods.getInstance().getRequest(params);
    }

    /** The bean's Gson fields as form fields. */
    public Request getRequest(Object bean) {
        if (bean == null) {
            return getRequest((Map) null);
        }
        if (bean instanceof Map) {
            return getRequest((Map) bean);
        }
        Map<String, Object> map = new TreeMap<>();
        JsonElement tree = new Gson().toJsonTree(bean);
        if (tree.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : tree.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonNull()) {
                    continue;
                }
                map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        return getRequest(map);
    }
}
