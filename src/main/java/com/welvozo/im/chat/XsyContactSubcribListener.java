/*
 * Callbacks for subscription requests, approvals and rejections, each given the sender.
 */
package com.welvozo.im.chat;

public interface XsyContactSubcribListener {

  void onReceiveSubscribe(String from);

  void onReceiveSubscribed(String from);

  void onSubscribeReject(String from);
}
