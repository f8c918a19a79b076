/*
 * Message-only DbException subtype, so a DbException catch block also handles it.
 */
package com.welvozo.app.im.exception.db;

import com.welvozo.app.im.exception.DbException;

public class LoginException extends DbException {
    public LoginException(String err) {
        super(err);
    }
}
