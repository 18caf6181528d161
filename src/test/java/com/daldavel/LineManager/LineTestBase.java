package com.daldavel.LineManager;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.ixrorio.hsp.HSPCore;

import engine.Engine;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.quatenex.SJLGTF.MainActivity;

/** The game's activity, a fresh HSP stand-in and engine record, and the waits that the HSP answers need. */
@RunWith(RobolectricTestRunner.class)
public abstract class LineTestBase {

	MainActivity activity;

	@Before
	public void freshLine() {
		HSPCore.reset();
		Engine.reset();
		LineManager.ClearLineFriendsInfoData();
		activity = Robolectric.buildActivity(MainActivity.class).get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts LINE as the engine does and lets the login finish; the calls so far are forgotten. */
	LineManager signIn() {
		LineManager manager = new LineManager();
		manager.lineInitialize(activity, 1, "farm", "1.0");
		idle();
		Engine.reset();
		return manager;
	}

	/** The message of the alert shown since the last call, or null; forgets it. */
	static String alert() {
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog.reset();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	/** Idles the main looper until the engine has had count calls of that native (answers from other threads). */
	static void awaitCalls(String name, int count) throws InterruptedException {
		for (int i = 0; i < 1000 && Engine.calls(name).size() < count; i++) {
			Thread.sleep(10);
			idle();
		}
	}
}
