/*
 * Checked exception with a message that extends Exception directly, so a DbException handler does
 * not catch it.
 */
package com.welvozo.app.im.exception.db;

public class ImGroupMemberException extends Exception {

    public ImGroupMemberException(String err) {
        super(err);
    }
}
