package com.welvozo.app.base.model.http.bean;

import java.util.List;

/**
 * One page of a list answer: the rows sit under "data".
 */
public class PageData<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
