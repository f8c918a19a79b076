package com.welvozo.app.pojo;

import java.util.List;

/**
 * One page of a list answer: the rows sit under "data".
 */
public class ResultList<T> {
    private List<T> data;
    private int current_page;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public int getCurrent_page() {
        return current_page;
    }
}
