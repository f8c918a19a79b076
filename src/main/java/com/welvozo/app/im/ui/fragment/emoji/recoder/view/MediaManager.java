/*
 * Plays voice clips through one shared static MediaPlayer, from either a file path or an asset
 * descriptor, and sends the sound to the headset, loudspeaker or earpiece. The path-based
 * playSound resets and reuses the player and remembers the last path. When a different clip
 * starts, it fires the previous caller's completion listener, so only one clip is heard at a time.
 * pause and resume rely on the mIsPause flag, while release frees the player, drops the audio
 * manager and calls the weakly held cancel callback. The routing helpers act only after the
 * path-based playSound has fetched mAudioManager, and do nothing after release until that method
 * runs again.
 */
package com.welvozo.app.im.ui.fragment.emoji.recoder.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;

import com.welvozo.app.Injection;
import com.welvozo.app.im.XsyInitData;
import com.welvozo.app.utils.LogUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class MediaManager {
    private static final String TAG = "MediaManager";
    /**
     * Single player shared by both playSound overloads; it is created on first use and set back to
     * null only in release.
     */
    private static MediaPlayer mMediaPlayer = null;
    /**
     * Fetched only by the path-based playSound; while it is null, setSpeaker and every change,
     * open and close helper returns without doing anything.
     */
    protected static AudioManager mAudioManager = null;
    private static boolean mIsPause = false;
    /**
     * Path of the clip last started; a later call with the same path stops playback instead of
     * replaying, and the value is cleared when prepare fails and in release.
     */
    private static String mOldPath;
    private static MediaPlayer.OnCompletionListener mOnCompletionListener;
    /**
     * Held weakly so the manager does not keep the caller alive; it is read only in release.
     */
    private static WeakReference<ICancelPlay> mICancelPlay;

    public static void playSound(String oldPath, MediaPlayer.OnCompletionListener onCompletionListener, ICancelPlay iCancelPlay, IStartPlay iStartPlay) {
        if (mAudioManager == null) {
            mAudioManager =
                    (AudioManager) Injection.provideContext().getSystemService(Context.AUDIO_SERVICE);
        }
        mICancelPlay = new WeakReference<>(iCancelPlay);
        // A different clip is replacing one still recorded, so the previous caller is told its
        // clip ended before its listener is overwritten.
        if (mOldPath != null && !TextUtils.equals(oldPath, mOldPath) && mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(mMediaPlayer);
        }
        mOnCompletionListener = onCompletionListener;
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // On a playback error the player is reset to idle, so the next playSound can give it a
            // new data source.
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                mMediaPlayer.reset();
                return false;
            });
        } else {
            // Reset returns the reused player to idle, which setDataSource needs, and also stops
            // whatever clip was playing.
            mMediaPlayer.reset();
        }
        LogUtil.i(TAG, TextUtils.equals(oldPath, mOldPath) + "");
        LogUtil.i(TAG, oldPath + "\t" + mOldPath);
        // Same path as the clip last started: the player was just reset, so this acts as a stop
        // toggle that reports completion and returns without playing.
        if (TextUtils.equals(oldPath, mOldPath)) {
            onCompletionListener.onCompletion(mMediaPlayer);
            return;
        }
        if (iStartPlay != null) {
            iStartPlay.start();
        }
        // Routing is chosen before playback starts, so the clip begins on the right output.
        setSpeaker();
        try {
            // The path is recorded before the data source is set, and cleared again if preparing
            // throws.
            mOldPath = oldPath;
            muteAudioFocus(true);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(oldPath);
            // prepare runs synchronously, so the caller's thread waits until the file is ready.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            // Clearing the path means a retry with the same path is treated as a new play and not
            // as a stop.
            mOldPath = null;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mMediaPlayer);
            }
        }
    }

    /**
     * Plays a bundled asset without fetching the audio manager, routing output or touching
     * mOldPath.
     */
    public static void playSound(AssetFileDescriptor assetFileDescriptor, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                mMediaPlayer.reset();
                return false;
            });
        } else {
            mMediaPlayer.reset();
        }
        try {
            muteAudioFocus(true);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed asset play is reported to the listener as a completion with a null player.
            onCompletionListener.onCompletion(null);
        }
    }

    /**
     *  获得和释放辅助音频焦点
     *
     * @param raising true 获得，false 释放
     */
    public static boolean muteAudioFocus(boolean raising) {
        // Returns true only when the system grants the request or the abandon; no focus-change
        // listener is registered.
        AudioManager audioManager =
                (AudioManager) Injection.provideContext().getSystemService(Context.AUDIO_SERVICE);
        boolean hold = false;
        if (raising) {
            //获得辅助音频焦点
            int result = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                //成功
                hold = true;
            }
        } else {
            int result = audioManager.abandonAudioFocus(null);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                //成功
                hold = true;
            }
        }
        return hold;
    }

    /**
     * 暂停播放
     */
    public static void pause() {
        // The flag is set only if something was actually playing, so resume never starts an idle
        // or finished player.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mIsPause = true;
        }

    }

    /**
     * 恢复
     */
    public static void resume() {
        if (mMediaPlayer != null && mIsPause) {
            mMediaPlayer.start();
            mIsPause = false;
        }
    }

    /**
     * 释放资源
     */
    public static void release() {
        // Focus is given up even when no player exists, but the cancel callback fires only if a
        // player was live.
        muteAudioFocus(false);
        mOldPath = null;
        if (mMediaPlayer != null) {
            if (mICancelPlay != null && mICancelPlay.get() != null) {
                mICancelPlay.get().cancel();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
            // Clearing the manager turns the routing helpers into no-ops until the next path-based
            // play fetches it again.
            mAudioManager = null;
        }
    }

    /**
     * Re-applies routing from the audio manager's current wired-headset state.
     */
    public static void headsetInOrOut(boolean isOn) {
        setSpeaker();
    }

    /**
     * A wired headset always takes priority; otherwise the voice setting picks the earpiece when
     * on and the loudspeaker when off.
     */
    protected static void setSpeaker() {
        if (mAudioManager == null) {
            return;
        }
        if (mAudioManager.isWiredHeadsetOn()) {
            changeToHeadset();
        } else {
            if (!XsyInitData.getInstance().getSettingsProvider().isReceiver2VoiceOpen()) {
                changeToSpeaker();
            } else {
                changeToReceiver();
            }
        }
    }

    protected static void changeToSpeaker() {
        if (mAudioManager != null) {
            if (!mAudioManager.isSpeakerphoneOn()) {
                mAudioManager.setSpeakerphoneOn(true);
            }
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    protected static void changeToHeadset() {
        if (mAudioManager != null) {
            if (mAudioManager.isSpeakerphoneOn()) {
                mAudioManager.setSpeakerphoneOn(false);
            }
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    protected static void changeToReceiver() {
        if (mAudioManager != null) {
            if (mAudioManager.isSpeakerphoneOn()) {
                mAudioManager.setSpeakerphoneOn(false);
            }
            // Devices below API 11 fall back to MODE_IN_CALL to reach the earpiece.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);// 3.0以上版本的
            } else {
                mAudioManager.setMode(AudioManager.MODE_IN_CALL);
            }
        }
    }

    /**
     * Unlike changeToSpeaker, this keeps communication mode while turning the loudspeaker on, and
     * any exception is only printed.
     */
    protected static void openSpeakerOn() {
        try {
            if (mAudioManager != null) {
                if (!mAudioManager.isSpeakerphoneOn()) {
                    mAudioManager.setSpeakerphoneOn(true);
                }
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the loudspeaker off but stays in communication mode; any exception is only printed.
     */
    protected static void closeSpeakerOn() {
        try {
            if (mAudioManager != null) {
                if (mAudioManager.isSpeakerphoneOn()) {
                    mAudioManager.setSpeakerphoneOn(false);
                }
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called just before a new path-based clip is routed and started, and not when the call acts
     * as a stop.
     */
    public interface IStartPlay {
        void start();
    }

    /**
     * Called only from release, and only if the referent is still alive and a player existed.
     */
    public interface ICancelPlay {
        void cancel();
    }
}
