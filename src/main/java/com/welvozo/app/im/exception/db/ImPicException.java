/*
 * Extends Exception rather than DbException, so DbException handlers miss it; it carries only a
 * message.
 */
package com.welvozo.app.im.exception.db;

public class ImPicException extends Exception {
    public ImPicException(String err) {
        super(err);
    }
}
