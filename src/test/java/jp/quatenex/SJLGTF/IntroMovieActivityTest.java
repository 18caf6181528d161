/*
 * Opens IntroMovieActivity and checks the states it passes to the engine through
 * nativeSetbyIntroPlay, 1 and then 2. It also checks that the activity finishes, either when the
 * skip button is pressed or when a one-second video reaches its end.
 */
package jp.quatenex.SJLGTF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import engine.Engine;

@RunWith(RobolectricTestRunner.class)
public class IntroMovieActivityTest {

	private IntroMovieActivity intro;

	@Before
	public void open() {
		// Engine.reset comes before building the activity so that told() sees only the calls this
		// test causes.
		Engine.reset();
		intro = Robolectric.buildActivity(IntroMovieActivity.class).setup().get();
	}

	/**
	 * Collects the first argument of each recorded nativeSetbyIntroPlay call, in call order.
	 */
	private static List<Object> told() {
		List<Object> states = new ArrayList<Object>();
		for (Engine.Call call : Engine.calls("nativeSetbyIntroPlay")) {
			states.add(call.arg(0));
		}
		return states;
	}

	@Test
	public void skipButtonEndsTheIntro() {
		intro.findViewById(R.id.skipBtn).performClick();
		assertEquals(List.of(1, 2), told());
		assertTrue(intro.isFinishing());
	}

	@Test
	public void endOfTheVideoEndsTheIntro() {
		// Registering a 1000 ms length for the activity's uri lets the player prepare it. The fake
		// holder's callbacks are then called by hand with the view's holder.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intro, intro.uri), new MediaInfo(1000, 0));
		SurfaceView view = intro.findViewById(R.id.SurfaceView);
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(view.getHolder());
		}
		// At 999 ms the video has not ended, so only state 1 has been passed. One more second
		// passes the end, and then state 2 follows and the activity finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
		assertEquals(List.of(1), told());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(List.of(1, 2), told());
		assertTrue(intro.isFinishing());
	}
}
