/*
 * A press-and-hold voice recorder view. Pressing it starts a MediaRecorder writing a new file, and
 * releasing decides whether the clip is kept, thrown away as too short, or cancelled because the
 * finger left the view. Touch handling, two Timer threads and a Handler share the recorder, the
 * file and the timing fields. The timers only post messages, so the level, countdown and
 * over-length callbacks run on the Handler's thread. Every ending path goes through resetRecorder,
 * which releases the recorder and stops the timers, so each press builds a fresh recorder in
 * startSpeech.
 */
package com.selravan.kids.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selravan.kids.base.MyConstants;
import com.selravan.kids.util.AppUtil;
import com.selravan.kids.util.Logger;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class SpeechButtom extends View {

    /**
     * Shortest clip kept, in seconds. The release path compares it against milliseconds, so 1
     * means 1000 ms.
     */
    private int minLength = 1;

    /**
     * Longest clip, in seconds. It sets the recorder's own duration limit and is also checked on
     * every tick of the timer thread.
     */
    private int maxLength = 15;

    /**
     * How many final seconds get a countdown callback. With maxLength 15 the warnings are 3, 2 and
     * 1, at elapsed seconds 12, 13 and 14.
     */
    private final int outLength = 3;

    /**
     * Period in milliseconds of the level sampling that feeds inRecording.
     */
    private final int speechSpace = 300;

    private MediaRecorder mediaRecorder = null;

    private boolean isTouch = false;

    private boolean isTouchOnView = false;

    private boolean isSpeech = false;

    /**
     * Set by the timer thread when the limit is reached and cleared only when the next recording
     * starts. The release that follows an automatic stop is therefore ignored.
     */
    private boolean isOverMaxLength = false;

    private boolean isVisible = true;

    private File speechFile = null;

    private OnSpeechListener onSpeechListener = null;

    /**
     * Callbacks come from dispatchTouchEvent, the handler and the recorder's error listener. None
     * is made from the Timer threads directly.
     */
    public interface OnSpeechListener {

        public void touch();

        public void unTouch();

        public void moveIn();

        public void moveOut();

        public void inRecording(double decibel);

        public void recordingOutTime(int leftSecond);

        public void recordingTooShort();

        public void recordingSuccess(File file, int length);

        public void recordingOverLength();

        public void cancleRecording();

        public void recordingError();
    }

    private Timer speechTimer = null;
    private Timer decibelTimer = null;
    /**
     * Read on the speechTimer thread. A value of -1 means no recording is running.
     */
    private volatile long startTime = 0;
    private long speechLength = 0;
    private int speechTime = 0;
    private int outTime = 0;
    private final int SPEECH_OVER_LENGTH = 0x10001;
    private final int SPEECH_DECIBEL = 0x10002;
    private final int SPEECH_OUT_TIME = 0x10003;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so messages
     * posted from the Timer threads are processed there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SPEECH_OVER_LENGTH://达到最长录音时长
                    if (onSpeechListener != null) {
                        onSpeechListener.unTouch();
                    }
                    stopSpeech();
                    break;
                case SPEECH_DECIBEL://录音示波
                    try {
                        if (mediaRecorder != null) {
                            // getMaxAmplitude returns the peak since the previous call, so each
                            // 300 ms message reports the loudest sample of that window.
                            double ratio = mediaRecorder.getMaxAmplitude();
                            double db = 0;
                            if (ratio > 1) {
                                // Converts the peak to decibels relative to 1. A peak of 1000
                                // gives 20 × 3 = 60, and peaks of 0 or 1 report 0.
                                db = 20 * Math.log10(ratio);
                            }
                            if (onSpeechListener != null) {
                                onSpeechListener.inRecording(db);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    break;
                case SPEECH_OUT_TIME://录音剩余时间提醒
                    // The timer thread writes outTime before it sends the message. The range check
                    // drops values outside 1..outLength.
                    if (onSpeechListener != null && outTime > 0 && outTime <= outLength) {
                        onSpeechListener.recordingOutTime(outTime);
                    }
                    break;
            }
        }
    };

    public SpeechButtom(Context context) {
        super(context);
        init();
    }

    public SpeechButtom(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public SpeechButtom(Context context, AttributeSet attr, int defSt) {
        super(context, attr, defSt);
        init();
    }

    private void init() {
        setOnLongClickListener(onLong);
    }

    public void setOnSpeechListener(OnSpeechListener onSpeechListener) {
        this.onSpeechListener = onSpeechListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Without microphone permission the view behaves as a plain View and records nothing.
        if (ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouch = true;
                startSpeech();
                if (onSpeechListener != null) {
                    onSpeechListener.touch();
                }
                // The press itself reports no moveIn or moveOut. It only seeds isTouchOnView so
                // that later moves report crossings.
                updateTouchOnView(AppUtil.isTouchPointInView(SpeechButtom.this, (int) event.getRawX(), (int) event.getRawY()), false);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isTouch) {
                    updateTouchOnView(AppUtil.isTouchPointInView(SpeechButtom.this, (int) event.getRawX(), (int) event.getRawY()), true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouch = false;
                // The over-length message has already stopped and reported the clip, so this
                // release must not report it again.
                if (isOverMaxLength) {
                    return true;
                }
                if (onSpeechListener != null) {
                    onSpeechListener.unTouch();
                }
                // Elapsed time since start. For example, a release after 700 ms with minLength 1
                // is below 1000, so the file is deleted.
                speechLength = System.currentTimeMillis() - startTime;
                if (speechLength < minLength * 1000) {
                    cancleSpeech();
                    if (onSpeechListener != null) {
                        onSpeechListener.recordingTooShort();
                    }
                    return true;
                }
                // Releasing inside the view keeps the clip. Releasing after sliding out deletes it
                // and reports cancleRecording.
                if (AppUtil.isTouchPointInView(SpeechButtom.this, (int) event.getRawX(), (int) event.getRawY())) {
                    stopSpeech();
                } else {
                    cancleSpeechCallBack();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Clears the listeners before stop, so a stop or release error cannot re-enter errorSpeech.
     */
    private void resetMediaRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setOnInfoListener(null);
            mediaRecorder.setPreviewDisplay(null);
        }
    }

    private void stopSpeech() {
        if (isSpeech) {
            isSpeech = false;
            if (mediaRecorder != null) {
                // Whole seconds, truncated. 2700 ms gives 2, and anything under 1000 ms gives 0
                // and no success callback.
                int length = (int) (speechLength / 1000);
                // The recorder is stopped first, so the file handed on is complete.
                resetRecorder();
                if (onSpeechListener != null && speechFile != null && length > 0) {
                    onSpeechListener.recordingSuccess(speechFile, length);
                }
            }
        }
        // Runs even when nothing was recording, so the timers and timing fields are always
        // cleared. speechFile is only nulled here, and a delivered file stays on disk for the
        // listener.
        resetRecorder();
        speechFile = null;
    }

    private void resetRecorder() {
        if (mediaRecorder != null) {
            resetMediaRecorder();
            try {
                // stop throws if nothing was recorded; that is swallowed, and the recorder is
                // always reset, released and dropped, so the next press builds a new one.
                mediaRecorder.stop();
            } catch (Exception ignored) {
            } finally {
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
        isSpeech = false;
        // isOverMaxLength stays until the next press, so the release after the maximum length
        // reports nothing more.
        startTime = -1;
        speechLength = -1;
        stopTimer();
    }

    /**
     * Order matters. The output file is set before prepare and start. The timers begin before
     * startTime is set, and their first tick comes 100 ms later.
     */
    private void startSpeech() {
        if (mediaRecorder == null) {
            createSpeech();
            // createSpeech has already reported its failure.
            if (mediaRecorder == null) {
                return;
            }
        }
        try {
            // Each clip gets a random UUID name with no extension inside MyConstants.CHAT_PATH,
            // and that folder is created if missing.
            speechFile = new File(MyConstants.CHAT_PATH + "/"
                    + UUID.randomUUID().toString());
            if (!speechFile.getParentFile().exists()) {
                speechFile.getParentFile().mkdirs();
            }
            // Set before prepare, so if prepare or start throws, errorSpeech tears this attempt
            // down like any other recording.
            isSpeech = true;
            isOverMaxLength = false;
            mediaRecorder.setOutputFile(speechFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            startTimer();
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            Logger.e(e);
            errorSpeech();
        }
        // Reset even on failure. speechLength stays -1 until a release or the limit measures it.
        speechLength = -1;
        speechTime = 0;
        outTime = 0;
    }

    private void cancleSpeech() {
        cancleSpeech(false);
    }

    private void cancleSpeechCallBack() {
        cancleSpeech(true);
    }

    /**
     * Deletes any partial file and releases the recorder. isCallBack decides whether
     * cancleRecording is reported; the too-short, detach and error paths leave it off.
     */
    private void cancleSpeech(boolean isCallBack) {
        if (speechFile != null && speechFile.exists()) {
            speechFile.delete();
        }
        speechFile = null;
        if (isCallBack && onSpeechListener != null) {
            onSpeechListener.cancleRecording();
        }
        resetRecorder();
    }

    /**
     * Any old recorder is released first. Audio source, output format and encoder are set in that
     * order, as MediaRecorder requires before an output file and prepare.
     */
    private void createSpeech() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // Converted to milliseconds, so 15 seconds becomes 15000.
            mediaRecorder.setMaxDuration(maxLength * 1000);
            mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mp, int what, int extra) {
                    errorSpeech();
                }
            });
        } catch (Exception e) {
            Logger.e(e);
            mediaRecorder = null;
            errorSpeech();
        }
    }

    /**
     * Tears the recording down without a cancel callback, then reports recordingError.
     */
    private void errorSpeech() {
        cancleSpeech();
        if (onSpeechListener != null) {
            onSpeechListener.recordingError();
        }
        if (speechFile != null && speechFile.exists()) {
            speechFile.delete();
        }
    }

    /**
     * Calls stopTimer first, so at most one pair of timers runs. Both timers only post messages
     * and leave the callbacks to the handler.
     */
    private void startTimer() {
        stopTimer();
        if (speechTimer == null) {
            speechTimer = new Timer();
        }
        speechTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs every 100 ms on the Timer thread but acts only when the whole-second count
                // changes. A tick that runs after a reset (startTime -1) does nothing.
                if (startTime < 0) {
                    return;
                }
                int time = (int) ((System.currentTimeMillis() - startTime) / 1000);
                if (time == speechTime) {
                    return;
                }
                speechTime = time;
                // With maxLength 15, elapsed 12 gives outTime 3. Elapsed 15 gives 0, which is
                // outside the range, so nothing is sent.
                if ((maxLength - speechTime) > 0 && (maxLength - speechTime) <= outLength) {
                    outTime = maxLength - speechTime;
                    handler.sendEmptyMessage(SPEECH_OUT_TIME);
                }
                // At exactly the limit, the measured length is stored for stopSpeech. The handler
                // then calls unTouch and stops the recording with a success report.
                if (speechTime == maxLength) {
                    speechLength = System.currentTimeMillis() - startTime;
                    isOverMaxLength = true;
                    handler.sendEmptyMessage(SPEECH_OVER_LENGTH);
                    stopTimer();
                } else if (speechTime > maxLength) {
                    isOverMaxLength = true;
                    stopTimer();
                }
            }
        }, 100, 100);
        if (decibelTimer == null) {
            decibelTimer = new Timer();
        }
        // Samples the level every speechSpace ms, starting one period after the recording begins.
        decibelTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mediaRecorder != null) {
                    handler.sendEmptyMessage(SPEECH_DECIBEL);
                }
            }
        }, speechSpace, speechSpace);
    }

    /**
     * A cancelled Timer cannot be reused, so both are dropped and startTimer builds new ones.
     */
    private void stopTimer() {
        if (speechTimer != null) {
            speechTimer.cancel();
            speechTimer = null;
        }
        if (decibelTimer != null) {
            decibelTimer.cancel();
            decibelTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window discards an unfinished clip and deletes its file, with no callback.
        cancleSpeech();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        isVisible = hasWindowFocus;
    }

    /**
     * Acts only while pressed and only when the side changes, so repeated moves on the same side
     * are ignored. isCallBack is false for the press and true for moves.
     */
    private void updateTouchOnView(boolean isOnView, boolean isCallBack) {
        if (isTouch && isTouchOnView != isOnView) {
            isTouchOnView = isOnView;
            if (isCallBack && onSpeechListener != null) {
                if (isOnView) {
                    onSpeechListener.moveIn();
                } else {
                    onSpeechListener.moveOut();
                }
            }
        }
    }

    public boolean isTouchOnView() {
        return isTouchOnView;
    }

    public void setMinLength(int len) {
        minLength = len;
    }

    /**
     * The timer reads the new value on its next tick. The recorder's own limit picks it up when
     * createSpeech next builds a recorder.
     */
    public void setMaxLength(int len) {
        maxLength = len;
    }

    private View.OnLongClickListener onLong = null;

    /**
     * The argument is ignored: the view always installs its own listener, which consumes long
     * clicks. init runs after onLong's initializer has set it to null, so the first call creates
     * it. Long clicks only arise when dispatchTouchEvent defers to super, as it does without
     * microphone permission.
     */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        if (onLong == null) {
            onLong = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            };
        }
        super.setOnLongClickListener(onLong);
    }
}
