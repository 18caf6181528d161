/*
 * Plays one video on a surface and shows the remaining time in an optional text view. Callers must
 * set the path, completion listener and text view before the surface exists, because
 * surfaceCreated reads them when it builds and prepares a new MediaPlayer. Playback starts only
 * when the prepared flag and a non-zero video size are both set, in whichever callback comes
 * second. run refreshes the remaining time and is first scheduled one second after the surface
 * appears. surfaceDestroyed releases the player, and taps toggle the time label.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

/**
 * TnkFactory Wall version 2
 */
public class MediaView extends SurfaceView implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback, Runnable {

    private MediaPlayer mediaPlayer;
    private int videoWidth;
    private int videoHeight;

    private MediaPlayer.OnCompletionListener completionListener = null;
    private String videoPath = null;

    /**
     * Both flags are reset on each surface creation, and together they gate the start of playback.
     */
    private boolean videoSizeKnown = false;
    private boolean prepared = false;

    private TextView timeTextView = null;

    private Handler handler = new MediaViewHandler(this);

    public MediaView(Context ctx) {
        super(ctx);
        registerSurfaceCallback();
    }

    public MediaView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        registerSurfaceCallback();
    }

    public MediaView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        registerSurfaceCallback();
    }

    private void registerSurfaceCallback() {
        getHolder().addCallback(this);
        // The push-buffer type lets the player draw into the surface directly; older Android
        // releases require it and newer ones ignore it.
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void updateTimeText(int timeInMillis) {
        Log.d("tnkad", "setTimeLength ## " + timeInMillis);

        // A negative time or a missing label leaves the text unchanged.
        if (timeTextView == null || timeInMillis < 0) {
            return;
        }

        // Only whole seconds are kept. For example, 125000 ms gives 125 s, 2 min and "5", which is
        // padded to "2:05".
        int timeInSec = timeInMillis / 1000;
        int min = timeInSec / 60;
        String sec = String.valueOf(timeInSec % 60);

        // 초 표시에 자릿수가 하나만 있을경우 0을 추가해 준다.
        sec = sec.length() == 1 ? "0" + sec : sec;

        timeTextView.setText(String.valueOf(min) + ":" + sec);
    }

    private void startVideoPlayback() {
        Log.d("tnkad", "startVideoPlayback");
        // Sizing the surface buffer to the video before starting makes the frames match the
        // video's dimensions.
        getHolder().setFixedSize(videoWidth, videoHeight);
        mediaPlayer.start();
    }

    /**
     * 미디어 재생완료 리스너를 등록한다.
     *
     * @param completionListener 미디어 종료 리스너 객체
     */
    public final void setOnCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    /**
     * 미디어 재생시간을 보여주기 위해 사용되는 뷰를 설정한다.
     *
     * @param textView 시간 표시에 사용될 텍스트뷰 객체
     */
    public final void setTimeTextView(TextView textView) {
        this.timeTextView = textView;
    }

    /**
     * 재생하려는 비디오 경로를 설정한다.
     *
     * @param path 비디오 경로
     */
    public final void setVideoPath(String path) {
        this.videoPath = path;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Log.d("tnkad", "onBufferingUpdate percent:" + percent);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (prepared == true && videoSizeKnown == true) {
            startVideoPlayback();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("tnkad", "onTouchEvent " + event.getAction());
        switch (event.getAction()) {
        // Only the press toggles the label. Returning true consumes the whole gesture, so its
        // later events also come here.
        case MotionEvent.ACTION_DOWN:
            if (timeTextView != null) {
                Log.d("tnkad", "onTouchEvent ## " + timeTextView.getVisibility());
                if (timeTextView.getVisibility() == View.INVISIBLE) { // invisible 일경우만 보여준다.
                    timeTextView.setVisibility(View.VISIBLE);
                } else {
                    timeTextView.setVisibility(View.INVISIBLE);
                }
            }
            break;
        }

        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.d("tnkad", "onVideoSizeChanged called");
        // A zero size neither sets the flag nor starts playback.
        if (width == 0 || height == 0) {
            Log.e("tnkad", "1121_070_01 00 002 " + width + "," + height);
            return;
        }
        videoSizeKnown = true;
        videoWidth = width;
        videoHeight = height;
        if (prepared == true && videoSizeKnown) {
            startVideoPlayback();
        }
    }

    @Override
    public void run() {
        if (mediaPlayer != null) {
            try {
                // Remaining time is duration minus current position; for example, 30000 − 12500 =
                // 17500 ms is shown as "0:17".
                int remainTime = mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition();
                updateTimeText(remainTime);
                handler.dispatchMessage(handler.obtainMessage());
            } catch (Exception e) {
                // A call on a player in an unusable state throws; the exception is logged here
                // instead of leaving run.
                Log.e("tnkad", "1121_070_01 00 002 " + e.getMessage(), e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("tnkad", "surfaceChanged..." + width + "," + height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d("tnkad", "surfaceCreated...");
        // Each surface creation starts from a clean state with a new player, because the previous
        // player was released when the surface was destroyed.
        this.videoWidth = 0;
        this.videoHeight = 0;
        this.prepared = false;
        this.videoSizeKnown = false;

        try {
            mediaPlayer = new MediaPlayer();

            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setDisplay(getHolder());
            // prepare blocks until the player is ready, so the duration read below is available.
            // It runs before the listeners are registered.
            mediaPlayer.prepare();
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); // 미디어 타입.
            mediaPlayer.setLooping(false); // 반복 여부
            mediaPlayer.setScreenOnWhilePlaying(true); // 비디오 사용중 ScreenOn

            updateTimeText(mediaPlayer.getDuration());

            // A listener set after this point does not reach the current player.
            if (completionListener != null) {
                mediaPlayer.setOnCompletionListener(completionListener);
            }

            handler.postDelayed(this, 1000L);
        } catch (Exception e) {
            // A null or unreadable path fails in setDataSource or prepare and lands here, so
            // nothing plays.
            Log.e("tnkad", "1121_070_01 00 001 " + e.getMessage(), e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("tnkad", "surfaceDestroyed...");
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Setting the field to null makes run skip its work after release.
            mediaPlayer = null;
        }
    }

}
