/*
 * Feeds GyroManager the fixed reading (1, 2, 3) through onSensorChanged under Robolectric's clock.
 * It checks how far the stored value moves toward each reading, which depends on the time since
 * the last one, and how axes are swapped by orientation and rotation.
 */
package com.daldavel.wrapper;

import static org.junit.Assert.assertArrayEquals;

import android.content.res.Configuration;
import android.hardware.Sensor;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class GyroManagerTest {

	/**
	 * SystemClock.sleep advances Robolectric's clock, so afterMillis is the gap the manager sees
	 * before this reading.
	 */
	private static void read(GyroManager gyro, long afterMillis) {
		SystemClock.sleep(afterMillis);
		gyro.onSensorChanged(SensorEventBuilder.newBuilder().setValues(new float[] {1f, 2f, 3f})
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE)).build());
	}

	@Test
	public void weightGrowsWithTheTimeBetweenReadings() {
		GyroManager gyro = new GyroManager(Configuration.ORIENTATION_PORTRAIT, 0);
		// The first reading only sets the time base and leaves zeros. After 50 ms the values are
		// 0.35 of the reading (3 × 0.35 = 1.05), and after 1000 ms they are the full reading.
		read(gyro, 0);
		assertArrayEquals(new float[] {0f, 0f, 0f}, gyro.getGyro(), 1e-4f);
		read(gyro, 50);
		assertArrayEquals(new float[] {0.35f, 0.7f, 1.05f}, gyro.getGyro(), 1e-4f);
		read(gyro, 1000);
		assertArrayEquals(new float[] {1f, 2f, 3f}, gyro.getGyro(), 1e-4f);
		// After onResume the next reading gets weight 0 even after 1000 ms, so slots 1 and 2 stay
		// 2 and 3. The 0 written into slot 0 also survives, which shows getGyro hands out the live
		// array.
		gyro.onResume();
		gyro.getGyro()[0] = 0f;
		read(gyro, 1000);
		assertArrayEquals(new float[] {0f, 2f, 3f}, gyro.getGyro(), 1e-4f);
	}

	@Test
	public void axesSwapByOrientationAndRotation() {
		// Landscape at rotation 2 and portrait at rotation 3 both give (y, -x, z), while landscape
		// at rotation 1 keeps the axes. Each case takes a first reading at weight 0 and then a
		// full-weight one after 1000 ms.
		GyroManager landscape = new GyroManager(Configuration.ORIENTATION_LANDSCAPE, 2);
		read(landscape, 0);
		read(landscape, 1000);
		assertArrayEquals(new float[] {2f, -1f, 3f}, landscape.getGyro(), 1e-4f);

		GyroManager turnedPortrait = new GyroManager(Configuration.ORIENTATION_PORTRAIT, 3);
		read(turnedPortrait, 0);
		read(turnedPortrait, 1000);
		assertArrayEquals(new float[] {2f, -1f, 3f}, turnedPortrait.getGyro(), 1e-4f);

		GyroManager turnedLandscape = new GyroManager(Configuration.ORIENTATION_LANDSCAPE, 1);
		read(turnedLandscape, 0);
		read(turnedLandscape, 1000);
		assertArrayEquals(new float[] {1f, 2f, 3f}, turnedLandscape.getGyro(), 1e-4f);
	}
}
