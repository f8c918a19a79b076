package com.welvozo.app.article;

import java.util.List;

/**
 * One page of comments or replies.
 */
public class BaseCommandBean {
    private List<CommandEntity> data;

    public List<CommandEntity> getData() {
        return data;
    }
}
