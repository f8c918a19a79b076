/*
 * Checked exception holding only a message; the other exceptions that extend it share one catch
 * block.
 */
package com.welvozo.app.im.exception;

public class DbException extends Exception{
    public DbException(String err) {
        super(err);
    }
}
