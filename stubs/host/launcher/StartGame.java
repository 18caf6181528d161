/*
 * The host's start (the README's start command): starts the game-server stand-in and points the HSP
 * stand-in at it, launches MainActivity under Robolectric with the stand-ins from stubs/, opens the
 * intro movie that it starts, lets the looper and the install report run, and prints the started
 * activity, what reached the engine stand-in and Kontagent. It asserts nothing;
 * surefire does not pick it up by default.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.ixrorio.hsp.HSPServiceProperties;
import com.kontagent.Kontagent;

import engine.Engine;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import jp.quatenex.SJLGTF.IntroMovieActivity;
import jp.quatenex.SJLGTF.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() throws Exception {
		GameServer server = GameServer.start();
		System.setProperty(HSPServiceProperties.GAME_SERVER_URL_PROPERTY, server.url());
		ShadowActivity game = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get());
		Intent started = game.getNextStartedActivity();
		System.out.println("started: " + started.getComponent().getClassName());
		Robolectric.buildActivity(IntroMovieActivity.class, started).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// the install report waits up to 7 seconds of the clock for a referrer
		for (int i = 0; i < 100 && Kontagent.calls().size() < 2; i++) {
			SystemClock.sleep(1000);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		for (Engine.Call call : Engine.calls()) {
			System.out.println("engine: " + call);
		}
		for (Kontagent.Call call : Kontagent.calls()) {
			System.out.println("kontagent: " + call);
		}
		server.stop();
		System.clearProperty(HSPServiceProperties.GAME_SERVER_URL_PROPERTY);
	}
}
