package jp.quatenex.SJLGTF;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

/** The game's activity and the program's start. */
public class MainActivity extends Activity {

	private static MainActivity instance;
	private static boolean appIsDebuggable;

	public MainActivity() {
		instance = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appIsDebuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/** The running game activity, through which the wrapper reaches it. */
	public static MainActivity getInstance() {
		return instance;
	}

	public static boolean getAppIsDebuggable() {
		return appIsDebuggable;
	}
}
