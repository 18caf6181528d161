/*
 * Requests the stored animals for one map. On Success, each entry of the Animals array becomes an
 * AnimalInfo for native code. When Animals is null or absent, a count of 0 and a null array are
 * sent instead.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.building;

import android.util.Log;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.AnimalInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAnimalStorageListPost extends ServerPost {
	private final String SUB_URL = "GetAnimalStorageList.php";
	public GetAnimalStorageListPost(){
	}
	
	public boolean request(int mapNo) {
		CustomParams params = new CustomParams("MapNo", String.valueOf(mapNo));
		return super.request(SUB_URL, params);
	}
	
	protected void success(JSONObject jObject) throws JSONException {
		super.success(jObject);
		
		if(strJSONResult.equals("Success"))
		{
			if(jObject.isNull("Animals") == false)
			{
				JSONArray arrayAnimals = jObject.getJSONArray("Animals");
				final int COUNT = arrayAnimals.length();
				
				// COUNT and the array length match, so n JSON objects give n entries. An empty
				// array sends 0 with a zero-length array rather than null.
				AnimalInfo[] animalArray = new AnimalInfo[COUNT];
				for(int i=0; i<COUNT; i++)
				{
					JSONObject objectAnimal = arrayAnimals.getJSONObject(i);
					animalArray[i] = AnimalInfo.JSONObjectToAnimalInfo(objectAnimal);
				}
				nativeSetAnimalStorageList(COUNT, animalArray);
				
			}
			else
			{
				Log.d("TEST", "'Animals' is null");
				nativeSetAnimalStorageList(0, null);
			}
			Log.d("NETWORK", "GET ANIMAL STORAGE LIST SUCCESS");
		}
		
		// Runs for every result, so a non-Success reply still fires the event without updating the
		// list.
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();
	}
}
