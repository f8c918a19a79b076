/*
 * Checked exception with only the default constructor, so it carries no message or cause.
 */
package com.welvozo.app.im.exception;

public class EmptyDataException extends Exception{
}
