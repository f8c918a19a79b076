package com.welvozo.app.im.model.entity;

import java.util.List;

/**
 * One page of the public group list.
 */
public class BaseImGroup {
    private List<ImGroup> data;

    public List<ImGroup> getData() {
        return data;
    }
}
