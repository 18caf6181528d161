/*
 * Checks how AudioClip drives its MediaPlayer: calls made while the player is still preparing are
 * held and replayed in order once preparation finishes on the main looper, and a one-shot play
 * after the sound has completed starts it again. The player is read from the private mPlayer field
 * so its shadow state can be inspected.
 */
package com.daldavel.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AudioClipTest {

	private static MediaPlayer playerOf(AudioClip clip) throws Exception {
		Field field = AudioClip.class.getDeclaredField("mPlayer");
		field.setAccessible(true);
		return (MediaPlayer) field.get(clip);
	}

	/** A clip over a 1-second sound, prepared once the main looper idles. */
	private static AudioClip newClip() {
		FileDescriptor fd = new FileDescriptor();
		// Registering media info for this descriptor gives the shadow player a 1000 ms sound with
		// no preparation delay, so it prepares as soon as the main looper idles.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(fd), new MediaInfo(1000, 0));
		return new AudioClip(RuntimeEnvironment.getApplication(), fd);
	}

	@Test
	public void callsBeforePreparedAreReplayedInOrder() throws Exception {
		AudioClip clip = newClip();
		MediaPlayer player = playerOf(clip);

		clip.loop(0.5f);
		clip.pause();
		clip.play(0.25f);
		clip.stop();
		clip.resume();
		// All five calls came before preparation, so the player has not started yet.
		assertEquals(State.PREPARING, shadowOf(player).getState());

		shadowOf(Looper.getMainLooper()).idle();

		// loop starts looping at 0.5, pause pauses, play(0.25) plays once at 0.25, stop seeks to 0
		// and pauses, resume starts again without looping
		assertEquals(State.STARTED, shadowOf(player).getState());
		assertTrue(player.isPlaying());
		assertFalse(player.isLooping());
		assertEquals(0.25f, shadowOf(player).getLeftVolume(), 0f);
		// Only the end state is visible: playing, not looping, left volume 0.25 and position 0.
		assertEquals(0, shadowOf(player).getCurrentPositionRaw());
	}

	@Test
	public void oneShotPlayStartsAgainAfterItEnded() throws Exception {
		AudioClip clip = newClip();
		MediaPlayer player = playerOf(clip);
		shadowOf(Looper.getMainLooper()).idle();

		clip.play();
		// 1500 ms passes the 1000 ms length, so the one-shot play has completed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(State.PLAYBACK_COMPLETED, shadowOf(player).getState());

		clip.play();
		// Playing again starts at once, without idling the looper.
		assertEquals(State.STARTED, shadowOf(player).getState());
		assertTrue(player.isPlaying());
	}
}
