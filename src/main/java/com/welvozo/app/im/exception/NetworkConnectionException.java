/*
 * Checked exception with only the default constructor; callers can tell it apart only by its type.
 */
package com.welvozo.app.im.exception;

public class NetworkConnectionException extends Exception {
}
