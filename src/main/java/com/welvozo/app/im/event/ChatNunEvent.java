/*
 * Event that carries two counts; the one-argument constructor leaves groupnum at 0.
 */
package com.welvozo.app.im.event;

public class ChatNunEvent {
    public int num ;

    public int groupnum ;

    public ChatNunEvent(int num, int groupnum) {
        this.num = num;
        this.groupnum = groupnum;
    }

    public ChatNunEvent(int num) {
        this.num = num;
    }
}
