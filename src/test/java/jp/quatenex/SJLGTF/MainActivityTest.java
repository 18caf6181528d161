/*
 * Starts MainActivity under Robolectric against a local GameServer and checks the order of native
 * engine calls during startup and the start of IntroMovieActivity. It then checks the gyroscope
 * listener's registration, its readings and its removal on pause, and finally the two calls logged
 * in the background.
 */
package jp.quatenex.SJLGTF;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;

import com.daldavel.wrapper.GyroManager;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPServiceProperties;
import com.kontagent.Kontagent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import engine.Engine;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsTheGame() throws Exception {
		// Resets the three shared recorders so the asserted lists hold only this startup's calls.
		HSPCore.reset();
		Engine.reset();
		Kontagent.reset();
		GameServer server = GameServer.start();
		String url = server.url();
		// The server URL goes in through a system property, and the engine is expected to receive
		// it. The finally block clears the property and stops the server even when setup fails.
		System.setProperty(HSPServiceProperties.GAME_SERVER_URL_PROPERTY, url);
		ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class);
		SensorManager sensors = (SensorManager) game.get().getSystemService(Context.SENSOR_SERVICE);
		// The gyroscope is added before setup so the activity finds a sensor when it registers its
		// listener.
		Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
		shadowOf(sensors).addSensor(gyroscope);

		try {
			game.setup();
			// Idling runs the work that setup posted to the main looper before the engine log is
			// checked.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			System.clearProperty(HSPServiceProperties.GAME_SERVER_URL_PROPERTY);
			server.stop();
		}
		assertEquals("[nativeJNIInit[], nativeSetGameServerUrl[" + url + "], nativeBlAccountAuthorized[true],"
				+ " nativeLoginError[false, false], nativeBlAccountAuthorized[true], nativeByAutoLogin[1]]",
				Engine.calls().toString());
		assertEquals(IntroMovieActivity.class.getName(),
				shadowOf(game.get()).getNextStartedActivity().getComponent().getClassName());

		SensorEventListener gyro = shadowOf(sensors).getListeners().get(0);
		assertTrue(gyro instanceof GyroManager && shadowOf(sensors).hasListener(gyro, gyroscope));
		// Sends the same reading twice, 1000 ms apart: the first only sets the time base and the
		// second takes full weight, so getGyro returns (1, 2, 3) unchanged.
		SensorEvent reading = SensorEventBuilder.newBuilder().setValues(new float[] {1f, 2f, 3f}).setSensor(gyroscope).build();
		shadowOf(sensors).sendSensorEventToListeners(reading);
		SystemClock.sleep(1000);
		shadowOf(sensors).sendSensorEventToListeners(reading);
		assertArrayEquals(new float[] {1f, 2f, 3f}, MainActivity.getGyro(), 1e-4f);
		game.pause();
		assertFalse(shadowOf(sensors).hasListener(gyro));

		// Polls up to 100 times, advancing the fake clock a second and letting real threads run
		// for 10 ms, until two background calls are logged.
		for (int i = 0; i < 100 && Kontagent.calls().size() < 2; i++) {
			SystemClock.sleep(1000);
			Thread.sleep(10);
		}
		assertEquals("[applicationAdded[], sendDeviceInformation[{v_maj=Line_Google_Jp_1.0}]]",
				Kontagent.calls().toString());
	}
}
