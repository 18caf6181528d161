/*
 * Fetches the building shop catalogue, identified by the app's package name and bundle version.
 * Each entry of the reply's Buildings array becomes a BuildingData, and the whole set goes to
 * native code in one call.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.building;

import android.util.Log;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.BuildingData;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.daldavel.wrapper.WrapperUserDefined;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuildingShopPost extends ServerPost {
	private final String SUB_URL = "BuildingShop.php";
	public BuildingShopPost(){
	}

	// category is not sent to the server
	public boolean request(int category) {
		CustomParams params = new CustomParams();
		// mainActivity is inherited from ServerPost and must be set before request is called,
		// because its package name is read here.
		params.put("BundleIdentifier", mainActivity.getPackageName());
		params.put("BundleVersion", WrapperUserDefined.getBundleVersion());
		
		return super.request(SUB_URL, params);
	}

	@Override
	protected void success(JSONObject jObject) throws JSONException {
		super.success(jObject);
		
		if(strJSONResult.equals("Success"))
		{
		
			JSONArray sourceArray = jObject.getJSONArray("Buildings");
			final int COUNT = sourceArray.length();
			
			// The array is sized from the JSON length, so an empty Buildings array passes a count
			// of 0 with a zero-length array.
			BuildingData[] bdataArray = new BuildingData[COUNT];
			
			for(int i=0; i<COUNT; ++i)
			{
				JSONObject sourceObject = sourceArray.getJSONObject(i);
				bdataArray[i] = BuildingData.JSONObjectToBuildingData(sourceObject);
			}
			nativeSetPacketMsgBuildingData(COUNT, bdataArray);
		
			// Only a Success reply sets the network state and fires the event. Any other result
			// returns without doing either.
			Log.d("NETWORK", "GET BUILDING DATA SUCCESS");
			nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
			callNetworkEvent();
		}
	}

}
