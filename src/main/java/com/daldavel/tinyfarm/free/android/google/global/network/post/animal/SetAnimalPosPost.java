/*
 * Sends one animal's new map position to the server and, on a reply, sets the native network state
 * to received and then fires the network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.animal;

import android.util.Log;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONException;
import org.json.JSONObject;

public class SetAnimalPosPost extends ServerPost{
	private final String SUB_URL = "SetAnimalPos.php";
	public SetAnimalPosPost(){
	}

	/**
	 * Each value is posted as its decimal string. For example, (3, 12, -4) posts AnimalID=3,
	 * PosX=12 and PosY=-4. The result is whatever the base request returns.
	 */
	public boolean request(int animalID, int posx, int posy) {
		CustomParams params = new CustomParams();
		params.put("AnimalID", String.valueOf(animalID));
		params.put("PosX", String.valueOf(posx));
		params.put("PosY", String.valueOf(posy));

		return super.request(SUB_URL, params);
	}
	protected void success(JSONObject jObject) throws JSONException {
		super.success(jObject);
		Log.d("NETWORK", "AMIMAL MOVE SUCCESS");
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();
	}
	@Override
	protected void fail() {
		
	}

}
