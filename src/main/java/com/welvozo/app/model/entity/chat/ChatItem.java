package com.welvozo.app.model.entity.chat;

/**
 * Has no fields or behaviour, so instances carry no data.
 */
public class ChatItem {
}
