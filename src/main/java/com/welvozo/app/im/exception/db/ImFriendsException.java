/*
 * DbException subtype carrying a message; handlers can catch it by itself or through DbException.
 */
package com.welvozo.app.im.exception.db;

import com.welvozo.app.im.exception.DbException;

public class ImFriendsException extends DbException{
    public ImFriendsException(String err) {
        super(err);
    }
}
