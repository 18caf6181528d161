/*
 * Plays a bundled raw video on a SurfaceView, then closes itself. Once the surface exists, play()
 * builds a MediaPlayer that prepares asynchronously, and onPrepared starts it unless the activity
 * is paused. Completion or the skip button sends 0x02 to the native wrapper and finishes. The
 * player is released and cleared when the surface is destroyed.
 */
package jp.quatenex.SJLGTF;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.daldavel.wrapper.WrapperUserDefined;

import java.io.IOException;

public class IntroMovieActivity extends Activity implements OnCompletionListener, SurfaceHolder.Callback, OnPreparedListener, OnVideoSizeChangedListener
{
	/**
	 * Static, so every instance shares it; it is set only in play() and nulled in
	 * surfaceDestroyed().
	 */
	private static MediaPlayer mediaPlayer = null;
	SurfaceView surfaceView;
	SurfaceHolder holder;
	Uri uri;
	/**
	 * Set by onPause and cleared by onResume; onPrepared reads it so a player that finishes
	 * preparing while paused does not start.
	 */
	private boolean isPause;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Sends 0x01 to the native side at creation; the skip button and completion both send 0x02
		// before finishing.
		WrapperUserDefined.nativeSetbyIntroPlay((char) 0x01);

		setContentView(R.layout.intromovie);

		
		
		surfaceView = findViewById(R.id.SurfaceView);
		holder = surfaceView.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		isPause=false;

		Button skipBtn = findViewById(R.id.skipBtn);
		skipBtn.setOnClickListener(mClickListener);
		
		// Points at the raw intro resource by its id so play() can load it through the context.
		uri = Uri.parse("android.resource://"+this.getPackageName()+"/"+R.raw.intro);
		
	}
	View.OnClickListener mClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.skipBtn:
				WrapperUserDefined.nativeSetbyIntroPlay((char) 0x02);
				finish();
				
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onPause(){
		super.onPause();
		if(mediaPlayer != null && mediaPlayer.isPlaying()){
			mediaPlayer.pause();
		}
		isPause = true;
	}

	@Override
	protected void onResume(){
		super.onResume();
		isPause=false;
	}
	public void play(){
		mediaPlayer = new MediaPlayer();


		mediaPlayer.setDisplay(holder);

	
		// 루핑여부
		mediaPlayer.setLooping( false);

		// 이벤트 설정
		
		mediaPlayer.setOnVideoSizeChangedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnPreparedListener(this);

		try {
			// 데이터소스 설정
			mediaPlayer.setDataSource(getBaseContext(), uri);
			// 동영상 준비 및 시작
			mediaPlayer.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		WrapperUserDefined.nativeSetbyIntroPlay((char) 0x02);
		finish();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if(!isPause) mediaPlayer.start(); // 준비가 끝나면 비디오 플레이 시작
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		// Sizes the surface buffer to the video's own pixel size, e.g. 1280x720 for a 720p clip.
		holder.setFixedSize(width, height);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d("TEST", "mediaplayer created");
		play();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d("TEST", "mediaplayer destroyed");

		if(mediaPlayer.isPlaying())
		{
			mediaPlayer.stop();
		}

		// Releasing frees the player, and nulling it lets onPause's null check skip the released
		// player.
		mediaPlayer.release();
		mediaPlayer = null;
	}

}
