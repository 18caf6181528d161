/*
 * Checks that running DoKontagentStuff with a stored referrer subtype makes three calls to the
 * Kontagent client, in order: a click, an install and the device information. The su value is not
 * fixed by the test, so it is read from the third argument of the first call and reused in the
 * expected text. The activity is built first so the app is set up before the run.
 */
package com.daldavel.tinyfarm.kontagent;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.kontagent.Kontagent;
import com.kontagent.KontagentPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import jp.quatenex.SJLGTF.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class DoKontagentStuffTest {

	@Test
	public void reportsTheInstallWithTheStoredReferrerOrWithout() throws Exception {
		Robolectric.buildActivity(MainActivity.class).get();
		Context context = RuntimeEnvironment.getApplication();
		Kontagent.reset();
		new KontagentPrefs(context).setReferrerEventSubtype1("tapjoy");
		new DoKontagentStuff(context).run();
		Object tag = ((Map<?, ?>) Kontagent.calls().get(0).arg(2)).get("su");
		assertEquals("[undirectedCommunicationClick[false, ad, {st1=tapjoy, st2=null, st3=install, su=" + tag
				+ "}], applicationAdded[{st1=tapjoy, su=" + tag + "}], sendDeviceInformation[{v_maj=Line_Google_Jp_1.0}]]",
				Kontagent.calls().toString());
	}
}
