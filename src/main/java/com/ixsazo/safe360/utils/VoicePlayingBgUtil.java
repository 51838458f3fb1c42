/*
 * Animates one speaker icon on the given Handler by reposting a single Runnable every 300 ms. Call
 * setImageView and setModelType before voicePlay: the step reads both on every tick and stops at
 * once if no view is set. Each tick records the view and frame set it last drew. stopPlay uses
 * that record to put the same view back to frame 0, even if setImageView has since pointed
 * elsewhere.
 */
package com.ixsazo.safe360.utils;

import android.os.Handler;
import android.widget.ImageView;

import com.ixsazo.safe360.R;

/**
 * Steps the speaker icon of the playing voice bubble through its frames until stopped.
 * modelType 1 is a left-hand bubble, 2 a right-hand one.
 */
public class VoicePlayingBgUtil {
    private static final long FRAME_TIME = 300;
    private static final int[] LEFT_FRAMES = {R.mipmap.voice_play0_left, R.mipmap.voice_play1_left,
            R.mipmap.voice_play2_left, R.mipmap.voice_play3_left};
    private static final int[] RIGHT_FRAMES = {R.mipmap.voice_play0_right, R.mipmap.voice_play1_right,
            R.mipmap.voice_play2_right, R.mipmap.voice_play3_right};

    private final Handler handler;
    private ImageView imageView;
    private ImageView playingView;
    private int[] playingFrames;
    private int modelType = 1;
    private int frame = 0;
    private boolean playing = false;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Once stopped or without a view, the step does not repost, which ends the loop.
            if (!playing || imageView == null) {
                return;
            }
            // Both frame arrays have four entries. Because voicePlay resets frame to 0 and the
            // first tick increments it, the shown frames run 1, 2, 3, 0, 1 and so on.
            frame = (frame + 1) % LEFT_FRAMES.length;
            imageView.setImageResource(frames()[frame]);
            playingView = imageView;
            playingFrames = frames();
            handler.postDelayed(this, FRAME_TIME);
        }
    };

    public VoicePlayingBgUtil(Handler handler) {
        this.handler = handler;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    private int[] frames() {
        return modelType == 2 ? RIGHT_FRAMES : LEFT_FRAMES;
    }

    public void voicePlay() {
        playing = true;
        frame = 0;
        // Removing any pending step first stops repeated voicePlay calls from running two loops at
        // double speed.
        handler.removeCallbacks(step);
        handler.post(step);
    }

    public void stopPlay() {
        playing = false;
        handler.removeCallbacks(step);
        if (playingView != null) {
            // The view is reset to frame 0 of the set it was animated with, which may differ from
            // the current modelType.
            playingView.setImageResource(playingFrames[0]);
            playingView = null;
        }
    }
}
