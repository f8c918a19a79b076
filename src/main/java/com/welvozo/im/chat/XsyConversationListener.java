/*
 * Single no-argument callback signalling that conversation state changed.
 */
package com.welvozo.im.chat;

public interface XsyConversationListener {

  void onCoversationUpdate();
}
