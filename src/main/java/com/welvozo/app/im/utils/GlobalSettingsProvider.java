/*
 * Declares boolean settings queries and a long[] do-not-disturb time for implementations to
 * supply.
 */
package com.welvozo.app.im.utils;

/**
 * 全局设置
 */
public interface GlobalSettingsProvider {

    /**
     * 是否是震动模式
     *
     * @return
     */
    boolean isVibrateOpen();

    /**
     * 是否是免打扰模式
     *
     * @return
     */
    boolean isDisturbPattern();

    /**
     * 是否支持自动转账
     * @return
     */
    boolean autoTransfer();
    /**
     * Each call is a plain query; nothing here fixes defaults, caching or the layout of
     * getDisturbPatternTime's array.
     */
    boolean isRNoticeOpen();
    boolean isSNoticeOpen();
    boolean isVoiceOpen();
    boolean isReceiver2VoiceOpen();
    boolean canTalkStrange();
    boolean isEnter4SendMsg();

    /**
     * 获得免打扰模式的时间
     *
     * @return
     */
    long[] getDisturbPatternTime();
}
