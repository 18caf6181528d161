/*
 * Background thread that reports the app install to Kontagent. It polls the stored referrer for up
 * to seven seconds. If a first subtype appears, it sends an ad click and then an application-added
 * event carrying tracking parameters; otherwise it sends a plain application-added event. In both
 * cases it then sends device information tagged with the bundle version.
 */
package com.daldavel.tinyfarm.kontagent;

import android.content.Context;
import android.util.Log;

import com.daldavel.wrapper.WrapperUserDefined;
import com.kontagent.Kontagent;
import com.kontagent.KontagentPrefs;

import java.util.HashMap;
import java.util.Map;

public class DoKontagentStuff  extends Thread{
	private Context myContext=null;

	public DoKontagentStuff(Context context) {
		myContext = context;
	}

	public void run() {
		long endTime = System.currentTimeMillis() + 7000; //wait 7secs
		boolean hasReferrer = false;
		
		KontagentPrefs prefs = new KontagentPrefs(myContext);
		// Busy-waits with no sleep until the first subtype is stored or the deadline passes.
		while(System.currentTimeMillis() < endTime) {
			if (prefs.getReferrerEventSubtype1() != null) {
				hasReferrer = true;
				break;
			}
			
		}
		
		if(hasReferrer) {

			Map<String, String> trackingParams = new HashMap<String,String>();
			trackingParams.put("su", Kontagent.generateShortUniqueTrackingTag());
			trackingParams.put("st1", "tapjoy");
			trackingParams.put("st2", "null");
			trackingParams.put("st3", "install");

			Kontagent.undirectedCommunicationClick(false,"ad",trackingParams);
			
			// The click carried su, st1, st2 and st3. st3 is always present here, so both removals
			// happen and applicationAdded receives only su and st1.
			trackingParams.remove("st2");
			if(trackingParams.get("st3") != null) {
				trackingParams.remove("st3");
			}
			
			System.out.println("Sending ucc APA");
			Kontagent.applicationAdded(trackingParams);

		}
		else {
			Kontagent.applicationAdded();
		}
		HashMap<String,String> map=new HashMap<String, String>();
		map.put("v_maj", "Line_Google_Jp_"+WrapperUserDefined.getBundleVersion());
		Kontagent.sendDeviceInformation(map);
		Log.d("Kontagent", "Thread RUN END");
	}
}
