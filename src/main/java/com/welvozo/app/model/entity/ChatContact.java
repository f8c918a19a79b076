/*
 * Declares an empty public contact type with no fields or methods.
 */
package com.welvozo.app.model.entity;

public class ChatContact {
}
