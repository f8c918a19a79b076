package com.welvozo.app.base.fragment.mall.model;

import com.google.gson.JsonElement;

import java.io.Serializable;

/**
 * The shop API's answer envelope: {status (1 = ok), info, data}; data is left as a JSON tree,
 * which callers read directly or convert with Gson.
 */
public class BaseEntity implements Serializable {
    private int status;
    private String info;
    private JsonElement data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseEntity{status=" + status + ", info='" + info + "', data=" + data + '}';
    }
}
