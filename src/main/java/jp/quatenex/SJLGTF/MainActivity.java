package jp.quatenex.SJLGTF;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.daldavel.LineManager.LineManager;
import com.daldavel.tinyfarm.kontagent.DoKontagentStuff;
import com.daldavel.wrapper.GyroManager;
import com.daldavel.wrapper.WrapperUserDefined;

/** The game's activity and the program's start. */
public class MainActivity extends Activity {

	private static MainActivity instance;
	private static boolean appIsDebuggable;

	private SensorManager sensorManager;
	private GyroManager gyroManager;

	public MainActivity() {
		instance = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appIsDebuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		gyroManager = new GyroManager(getResources().getConfiguration().orientation,
				getWindowManager().getDefaultDisplay().getRotation());

		// The game number and id that the sign-in platform knows the game by are the manifest's
		// meta-data; the version is the app's.
		Bundle settings;
		try {
			settings = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		new LineManager().lineInitialize(this, settings.getInt("hsp.gameNo"), settings.getString("hsp.gameId"),
				WrapperUserDefined.getBundleVersion());

		startActivity(new Intent(this, IntroMovieActivity.class));
		new DoKontagentStuff(this).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		gyroManager.onResume();
		sensorManager.registerListener(gyroManager, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
				SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(gyroManager);
	}

	/** The running game activity, through which the wrapper reaches it. */
	public static MainActivity getInstance() {
		return instance;
	}

	/** The running game's smoothed gyroscope values, which the engine reads. */
	public static float[] getGyro() {
		return instance.gyroManager.getGyro();
	}

	public static boolean getAppIsDebuggable() {
		return appIsDebuggable;
	}
}
