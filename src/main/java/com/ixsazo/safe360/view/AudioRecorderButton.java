/*
 * A hold-to-talk button. A touch-down starts a MediaRecorder writing a new AMR file in the current
 * user's voice folder. Moves track whether the finger has slid far enough up to cancel, and the
 * button text shows which state is active. A touch-up or cancel goes through finishRecording: it
 * stops and releases the recorder, deletes the file when cancelled, failed or too short, and
 * otherwise passes the duration and path to the finish callback. The recording flag ties these
 * together: it is true only between a successful start and the release.
 */
package com.ixsazo.safe360.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.utils.ToolsClass;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Press and hold to record a voice clip (.amr in the voice folder of the current device); release
 * to finish, or slide up out of the button before releasing to throw the clip away. Clips shorter
 * than one second are dropped.
 */
public class AudioRecorderButton extends AppCompatButton {
    /**
     * Compared with the wall-clock seconds between start and finish.
     */
    private static final float MIN_SECONDS = 1f;

    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private boolean recording;
    private boolean wantCancel;
    private AudioStartRecorderCallBack startRecorderCallBack;
    private AudioFinishRecorderCallBack finishRecorderCallBack;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.AudioRecorder_Normal);
    }

    public void setStartRecorderCallBack(AudioStartRecorderCallBack startRecorderCallBack) {
        this.startRecorderCallBack = startRecorderCallBack;
    }

    public void setFinishRecorderCallBack(AudioFinishRecorderCallBack finishRecorderCallBack) {
        this.finishRecorderCallBack = finishRecorderCallBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new press clears the cancel flag left by the previous gesture.
                wantCancel = false;
                if (startRecorderCallBack != null) {
                    // onStart fires before the recorder is set up, so it is called even when
                    // starting then fails.
                    startRecorderCallBack.onStart();
                }
                startRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    // getY is relative to the button's top, so it is negative above the button.
                    // With a height of 120 px, y = -130 asks to cancel and y = -100 does not.
                    wantCancel = event.getY() < -getHeight();
                    setText(wantCancel ? R.string.AudioRecorder_WantCancel : R.string.AudioRecorder_Recording);
                }
                break;
            case MotionEvent.ACTION_UP:
                finishRecording(!wantCancel);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A gesture taken over by the system or a parent always discards the clip.
                finishRecording(false);
                break;
        }
        // Returning true keeps the move and up events of this gesture coming to the button.
        return true;
    }

    private void startRecording() {
        // The folder is named after the stored int "Id", or -1 when it is absent. A random UUID
        // file name keeps clips from overwriting each other.
        String dir = ToolsClass.getVoiceFilePath("" + SharedPref.getInstance(getContext()).getInt("Id", -1));
        filePath = dir + UUID.randomUUID().toString() + ".amr";
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this exact order: source, output format, encoder, output file,
            // prepare, start. Changing it throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            recording = true;
            setText(R.string.AudioRecorder_Recording);
        } catch (Exception e) {
            e.printStackTrace();
            // After any setup failure the recorder is released and recording stays false, so the
            // matching touch-up is ignored.
            releaseRecorder();
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            try {
                recorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder = null;
        }
        recording = false;
        setText(R.string.AudioRecorder_Normal);
    }

    private void finishRecording(boolean keep) {
        if (!recording) {
            return;
        }
        // Elapsed time is taken before stop so that stop's own delay is not counted.
        float seconds = (System.currentTimeMillis() - startTime) / 1000f;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (Exception e) {
            // stop throws when no valid audio was captured, for example after a very quick
            // release. The clip is then treated as failed.
            stopped = false;
        }
        releaseRecorder();
        File file = new File(filePath);
        // A 0.8 s clip, a cancelled one or a failed stop all delete the file; only kept clips of
        // at least 1 s reach the callback.
        if (!keep || !stopped || seconds < MIN_SECONDS) {
            file.delete();
            return;
        }
        if (finishRecorderCallBack != null) {
            try {
                // From here the file belongs to the callback. An IOException it throws is only
                // logged, and the file stays on disk.
                finishRecorderCallBack.onFinish(seconds, filePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public interface AudioStartRecorderCallBack {
        void onStart();
    }

    public interface AudioFinishRecorderCallBack {
        void onFinish(float seconds, String filePath) throws IOException;
    }
}
