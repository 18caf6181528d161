/*
 * Wraps a MediaPlayer as a sound clip with play, loop, pause, resume, stop and volume calls. The
 * resource and Uri constructors get a prepared player at once. The file-descriptor constructors
 * prepare asynchronously, and until the prepared callback fires, each call is queued as a
 * SavedEvent. The callback then replays the queue in order through the same public methods.
 * mPlaying and mLoop record the requested state, so resume can restart with the right looping
 * mode. Every clip starts with looping on.
 */
package com.daldavel.wrapper;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Vector;

public class AudioClip {
	
	/**
	 * Codes stored in SavedEvent that say which call to replay once the player is ready.
	 */
	private final int METHOD_CONSTANT_PLAY = 0;
	private final int METHOD_CONSTANT_PLAY_WITH_VOL = 1;
	private final int METHOD_CONSTANT_PAUSE = 2;
	private final int METHOD_CONSTANT_RESUME = 3;
	private final int METHOD_CONSTANT_STOP = 4;
	private final int METHOD_CONSTANT_LOOP = 5;
	private final int METHOD_CONSTANT_RELEASE = 6;
	private final int METHOD_CONSTANT_SET_VOLUME = 7;
	
	private String name;
	
	/**
	 * The requested state, not MediaPlayer.isPlaying. It stays true after a one-shot clip finishes
	 * on its own, so a later play seeks to 0 before starting.
	 */
	private boolean mPlaying = false;
	private boolean mLoop = false;
	private MediaPlayer mPlayer;
	private boolean mPrepared = false;
	
	/**
	 * Calls made before preparation finishes, held in the order they arrived.
	 */
	private Vector<SavedEvent> savedEvent; 	
	
	public AudioClip(Context ctx, int resId) {
		savedEvent = new Vector<SavedEvent>();
		name = ctx.getResources().getResourceName(resId);
		mPlayer = MediaPlayer.create(ctx, resId);		
		// MediaPlayer.create returns an already prepared player
		mPrepared = true;
		mLoop = true;
		mPlayer.setLooping(mLoop);
	}
	
	public AudioClip(Context ctx, FileDescriptor fd) {
		savedEvent = new Vector<SavedEvent>();
		name = fd.toString();
		mPlayer = new MediaPlayer();
		try 
		{
			mPlayer.setDataSource(fd);
			mPlayer.setOnPreparedListener(new onPreparedListener());
			// prepareAsync returns at once, and mPrepared stays false until onPrepared runs. If
			// setDataSource throws, the exception is only printed and prepareAsync is never
			// reached, so every later call is queued.
			mPlayer.prepareAsync();
		} 
		catch (IllegalArgumentException e) 
		{
			e.printStackTrace();
		} 
		catch (IllegalStateException e) 
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		mLoop = true;
		mPlayer.setLooping(mLoop);
	}

	public AudioClip(Context ctx, Uri uri) {
		savedEvent = new Vector<SavedEvent>();
		name = uri.toString();
		mPlayer = MediaPlayer.create(ctx, uri);
		// MediaPlayer.create returns an already prepared player
		mPrepared = true;
		mLoop = true;
		mPlayer.setLooping(mLoop);
	}
	
	public AudioClip(Context ctx, AssetFileDescriptor afd) {
		savedEvent = new Vector<SavedEvent>();
		name = afd.toString();
		mPlayer = new MediaPlayer();
		try 
		{
			mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			mPlayer.setOnPreparedListener(new onPreparedListener());
			mPlayer.prepareAsync();
		} 
		catch (IllegalArgumentException e) 
		{
			e.printStackTrace();
		} 
		catch (IllegalStateException e) 
		{
			e.printStackTrace();
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
		mLoop = true;
		mPlayer.setLooping(mLoop);
	}	
	
	public synchronized void play() {
		
		if(mPrepared == false)
		{
			savedEvent.add(new SavedEvent(METHOD_CONSTANT_PLAY, 0));
			return;
		}
		
		// A one-shot play turns looping off. If the clip is already playing it restarts from the
		// beginning, and start is called if playback has stopped.
		mLoop = false;
		mPlayer.setLooping(mLoop);		
		if (mPlaying == true) {
			mPlayer.seekTo(0);
		}
		
		if (mPlayer != null) {
			mPlaying = true;
			if (!mPlayer.isPlaying()) {
				mPlayer.start();
			}
		}
	}

	/**
	 * Same as play, but it also sets both channels to the given volume, which stays in effect for
	 * later calls.
	 */
	public synchronized void play(float volume) {
		
		if(mPrepared == false)
		{
			savedEvent.add(new SavedEvent(METHOD_CONSTANT_PLAY_WITH_VOL, volume));
			return;
		}
		
		mLoop = false;
		mPlayer.setLooping(false);
		if (mPlaying == true) {
			mPlayer.seekTo(0);
		} 
		
		if (mPlayer != null) {
			mPlaying = true;
			mPlayer.setVolume(volume, volume);
			if (!mPlayer.isPlaying()) {
				mPlayer.start();
			}
		}		
	}
	
	/**
	 * Only a clip marked as playing is paused. The position is kept, so resume continues from it.
	 */
	public synchronized void pause() {
		if(mPrepared == false)
		{
			savedEvent.add(new SavedEvent(METHOD_CONSTANT_PAUSE, 0));
			return;
		}
		
		if (mPlayer != null) {
			if (mPlaying == true) {
				mPlaying = false;
				if (mPlayer.isPlaying()) {
					mPlayer.pause();
				}
			}
		}		
	}

	/**
	 * Starts only when mPlaying is false, and restores the looping mode from mLoop. Because stop
	 * clears mLoop and rewinds, resuming after stop plays once from the start.
	 */
	public synchronized void resume() {
		
		if(mPrepared == false)
		{
			savedEvent.add(new SavedEvent(METHOD_CONSTANT_RESUME, 0));
			return;
		}		
		
		if (mPlayer != null) {
			if (mPlaying == false) {
				mPlaying = true;
				mPlayer.setLooping(mLoop);
				if (!mPlayer.isPlaying()) {
					mPlayer.start();
				}
			}
		}
	}
	
	/**
	 * Stopping is a seek to 0 and a pause, not MediaPlayer.stop, so the player stays prepared and
	 * can be started again directly.
	 */
	public synchronized void stop() {
		
		if(mPrepared == false)
		{
			savedEvent.add(new SavedEvent(METHOD_CONSTANT_STOP, 0));
			return;
		}		
		
		try {
			mLoop = false;
			if (mPlaying == true) {
				mPlaying = false;
				if (mPlayer.isPlaying()) {
					mPlayer.seekTo(0);
					mPlayer.pause();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Unlike play, this does not seek back, so a clip already playing keeps its position and
	 * simply starts repeating.
	 */
	public synchronized void loop(float volume) {

		if(mPrepared == false)
		{
			savedEvent.add(new SavedEvent(METHOD_CONSTANT_LOOP, volume));
			return;
		}				
		
		mPlayer.setLooping(true);
		mLoop = true;
		mPlaying = true;
		mPlayer.setVolume(volume, volume);
		if (!mPlayer.isPlaying()) {
			mPlayer.start();
		}
	}
	
	/**
	 * This must be the last call on a clip. Afterwards mPlayer is null, and play, stop and loop
	 * use it without a null check.
	 */
	public void release() {
		if(mPrepared == false)
		{
			savedEvent.add(new SavedEvent(METHOD_CONSTANT_RELEASE, 0));
			return;
		}			
		
		if (mPlayer != null) {
			mPlayer.release();
		}
		mPlayer = null;
	}
	
	public String getName() {
		return name;
	}
	
	public void setVolume(float volume) {
		
		if(mPrepared == false)
		{
			savedEvent.add(new SavedEvent(METHOD_CONSTANT_SET_VOLUME, volume));
			return;
		}			
		
		if (mPlayer != null) {
			mPlayer.setVolume(volume, volume);
		}
	}
	
	
	private class onPreparedListener implements MediaPlayer.OnPreparedListener
	{
		@Override
		public void onPrepared(MediaPlayer mp) 
		{
			// Set before the queue is drained, so replayed calls take their normal path instead of
			// being queued again.
			mPrepared  = true;

			// replay the calls queued while the player was preparing
			while(savedEvent.isEmpty() == false)
			{
				// Taking from index 0 keeps the original order. For example, play then pause
				// queued while preparing replays as a start followed by a pause.
				SavedEvent se = savedEvent.remove(0);
				float value = se.value;
				
				switch(se.method)
				{
				case METHOD_CONSTANT_PLAY:
					play();
					break;
					
				case METHOD_CONSTANT_PLAY_WITH_VOL:
					play(value);
					break;
					
				case METHOD_CONSTANT_PAUSE:
					pause();
					break;
					
				case METHOD_CONSTANT_RESUME:
					resume();
					break;
					
				case METHOD_CONSTANT_STOP:
					stop();
					break;
					
				case METHOD_CONSTANT_LOOP:
					loop(value);
					break;
					
				case METHOD_CONSTANT_RELEASE:
					release();
					break;					
					
				case METHOD_CONSTANT_SET_VOLUME:
					setVolume(value);
					break;	
					
				default:
				}
			}
		}
	}
	
	/**
	 * One deferred call: its method code and its volume argument, or 0 for calls that take none.
	 */
	private class SavedEvent
	{
		public int method;
		public float value;
		public SavedEvent(int _method , float _value)
		{
			method = _method;
			value = _value;
		}
	}
	
}
