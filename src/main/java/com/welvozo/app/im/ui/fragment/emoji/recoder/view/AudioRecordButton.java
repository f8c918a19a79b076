/*
 * Records a voice clip while the button is held down. Touch events drive a three-state machine
 * kept in mState. DOWN starts a MediaRecorder writing AMR-NB audio to a new file under the app's
 * chat/audio folder. MOVE switches between recording and wanting to cancel, by where the finger
 * is. UP or CANCEL ends the recording. The listener gets the file and its length in seconds only
 * when the press ends while still recording and has lasted long enough; in every other ending the
 * file is deleted.
 */
package com.welvozo.app.im.ui.fragment.emoji.recoder.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import com.welvozo.app.xsyimlibray.R;

import java.io.File;
import java.util.UUID;

/**
 * Hold-to-talk button of the chat input. Pressing records into the app's chat audio folder;
 * releasing hands the file and its length in seconds to the listener. Sliding up off the button
 * and releasing cancels, and a press shorter than 0.6 s is dropped as too short.
 */
public class AudioRecordButton extends Button {
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;
    /**
     * A 0.45 s press is below this limit: a too-short toast shows and the file is deleted.
     */
    private static final float MIN_SECONDS = 0.6f;

    private int mState = STATE_NORMAL;
    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartTime;
    private AudioFinishedListener mListener;

    public interface AudioFinishedListener {
        void onFinish(float seconds, String filePath);
    }

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.recoder_normal);
    }

    public void setAudioFinishedListener(AudioFinishedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims the gesture, so MOVE and UP keep arriving here after DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                // In NORMAL, for example after the recorder failed to start, moves leave the state
                // alone.
                if (mState != STATE_NORMAL) {
                    changeState(wantToCancel((int) event.getX(), (int) event.getY()) ? STATE_WANT_TO_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                finishRecord(mState == STATE_RECORDING);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture always discards the clip, whatever the state.
                finishRecord(false);
                break;
            default:
                break;
        }
        return true;
    }

    private boolean wantToCancel(int x, int y) {
        // 50 dp in pixels. At density 3 the finger may go 150 px above or below the button, but
        // any step past its left or right edge cancels.
        int overY = (int) (50 * getResources().getDisplayMetrics().density);
        return x < 0 || x > getWidth() || y < -overY || y > getHeight() + overY;
    }

    private void startRecord() {
        File dir = new File(getContext().getFilesDir(), "chat/audio");
        dir.mkdirs();
        mFilePath = new File(dir, UUID.randomUUID().toString() + ".amr").getAbsolutePath();
        try {
            // MediaRecorder needs these setters in this order before prepare and start; otherwise
            // it throws IllegalStateException.
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // The state stays NORMAL here, so the rest of this press is ignored and finishRecord
            // returns at once.
            releaseRecorder();
            Toast.makeText(getContext(), R.string.recoder_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // Timing starts only once start has succeeded, so the time spent preparing is not counted.
        mStartTime = SystemClock.elapsedRealtime();
        changeState(STATE_RECORDING);
    }

    private void finishRecord(boolean send) {
        if (mState == STATE_NORMAL) {
            return;
        }
        float seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
        releaseRecorder();
        changeState(STATE_NORMAL);
        if (send && seconds < MIN_SECONDS) {
            Toast.makeText(getContext(), R.string.recoder_too_short, Toast.LENGTH_SHORT).show();
            send = false;
        }
        if (send && mListener != null) {
            mListener.onFinish(seconds, mFilePath);
        } else {
            // Also reached when no listener is set, so a clip long enough to send is still
            // deleted.
            new File(mFilePath).delete();
        }
    }

    private void releaseRecorder() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (RuntimeException ignored) {
            // stopped before any data was written
        }
        mRecorder.release();
        mRecorder = null;
    }

    private void changeState(int state) {
        // MOVE calls this on every event, and the early return avoids repeated text updates.
        // WANT_TO_CANCEL keeps the pressed look set while recording.
        if (mState == state) {
            return;
        }
        mState = state;
        switch (state) {
            case STATE_RECORDING:
                setText(R.string.recoder_recording);
                setPressed(true);
                break;
            case STATE_WANT_TO_CANCEL:
                setText(R.string.recoder_want_cancel);
                break;
            default:
                setText(R.string.recoder_normal);
                setPressed(false);
                break;
        }
    }
}
