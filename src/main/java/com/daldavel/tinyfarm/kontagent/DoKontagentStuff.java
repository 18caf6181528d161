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

	public DoKontagentStuff(Context con) {
		myContext = con;
	}

	public void run() {
		// Polls for up to 7 seconds, with no sleep between checks, for the install receiver to
		// store referrer subtype 1.
		long endTime = System.currentTimeMillis() + 7000; //wait 7secs
		boolean ref = false;
		
		KontagentPrefs kg = new KontagentPrefs(myContext);
		while(System.currentTimeMillis() < endTime) {
			if (kg.getReferrerEventSubtype1() != null) {
				ref = true;
				break;
			}
			
		}
		
		// With a referrer, a click event is sent first. applicationAdded then reuses the same
		// tracking tag, without st2 and st3.
		if(ref) {

			Map<String, String> m = new HashMap<String,String>();
			m.put("su", Kontagent.generateShortUniqueTrackingTag());
			m.put("st1", "tapjoy");
			m.put("st2", "null");
			m.put("st3", "install");

			Kontagent.undirectedCommunicationClick(false,"ad",m);
			
			m.remove("st2");
			if(m.get("st3") != null) {
				m.remove("st3");
			}
			
			System.out.println("Sending ucc APA");
			Kontagent.applicationAdded(m);

		}
		else {
			Kontagent.applicationAdded();
		}
		// Device information is sent on both paths.
		HashMap<String,String> map=new HashMap<String, String>();
		map.put("v_maj", "Line_Google_Jp_"+WrapperUserDefined.getBundleVersion());
		Kontagent.sendDeviceInformation(map);
		Log.d("Kontagent", "Thread RUN END");
	}
}
