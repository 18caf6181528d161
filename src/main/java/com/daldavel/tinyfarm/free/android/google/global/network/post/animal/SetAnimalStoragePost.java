/*
 * Asks the server to move an animal into storage on a given map, then passes the reply to native
 * code. On a Success result, the animal ID, the first quest result and the animal data all go to
 * native code. Empty QuestInfo and AnimalInfo objects are sent when those fields are null or
 * absent. On any other result, only the ID is passed. Both paths end by setting the network state
 * to received and firing the network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.animal;

import android.util.Log;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.AnimalInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqAnimal;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetAnimalStoragePost extends ServerPost {
	private final String SUB_URL = "SetAnimalStorage.php";
	public SetAnimalStoragePost(){
	}

	public boolean request(ReqAnimal reqAnimal) {
		CustomParams params = new CustomParams();
		params.put("AnimalID", String.valueOf(reqAnimal.i32AnimalID));
		params.put("MapNo", String.valueOf(reqAnimal.i32MapNo));
		
		return super.request(SUB_URL, params);
	}
	@Override
	protected void success(JSONObject jObject) throws JSONException {
		super.success(jObject);
		// AnimalID is read before the result check because both branches report it. getInt throws
		// JSONException if the key is missing, so such a reply reaches none of the native calls
		// below.
		int animalid = jObject.getInt("AnimalID");
		
		if(strJSONResult.equals("Success"))
		{
			nativeSetStoreAnimalID(animalid);
			
			QuestInfo qInfo;
			if(jObject.isNull("QuestResultData") == false)
			{
				JSONArray dataArray = jObject.getJSONArray("QuestResultData");
				// Only the first entry of QuestResultData is used, and an empty array makes
				// getJSONObject(0) throw.
				JSONObject dataObject = dataArray.getJSONObject(0);
				qInfo = QuestInfo.JSONObjectToQuestInfo(dataObject);
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALSTORAGE.getOrder(), qInfo);
			}
			else
			{
				qInfo = new QuestInfo();
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALSTORAGE.getOrder(), qInfo);
			}
			
			AnimalInfo aInfo;
			if(jObject.isNull("AnimalData") == false)
			{
				JSONObject dataObject = jObject.getJSONObject("AnimalData");
				aInfo = AnimalInfo.JSONObjectToAnimalInfo(dataObject);
				nativeSetAnimalInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALSTORAGE.getOrder(), aInfo);
			}
			else
			{
				aInfo = new AnimalInfo();
				nativeSetAnimalInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALSTORAGE.getOrder(), aInfo);
			}
		}
		else
		{
			nativeSetStoreAnimalID(animalid);
		}
		Log.d("NETWORK", "SET ANIMAL STORAGE SUCCESS");
		// Runs after every data setter in either branch, so the event always follows the data
		// updates.
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();
	}

}
