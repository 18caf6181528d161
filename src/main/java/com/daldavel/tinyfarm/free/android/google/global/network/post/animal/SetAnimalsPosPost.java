/*
 * Sends a batch of animal positions for one map in a single post. The IDs, X and Y coordinates are
 * packed into three parallel JSON arrays of strings.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.animal;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.MoveBuildingList;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetAnimalsPosPost extends ServerPost{
	private final String SUB_URL = "SetAnimalsPos.php";
	public SetAnimalsPosPost(){
	}

	public boolean request(MoveBuildingList animalPosData) {
		CustomParams params = new CustomParams();
		JSONArray animalArray = new JSONArray();
		JSONArray posXArray = new JSONArray();
		JSONArray posYArray = new JSONArray();

		// Reads the first i32Count entries of dataID, so dataID must hold at least that many.
		// Index i in all three arrays describes the same animal. For example, two entries with IDs
		// 5 and 7 post AnimalID as ["5","7"], with PosX and PosY in the same order.
		for (int i = 0; i < animalPosData.i32Count; i++) {
			animalArray.put(String.valueOf(animalPosData.dataID[i].i32ID));
			posXArray.put(String.valueOf(animalPosData.dataID[i].i32PosiX));
			posYArray.put(String.valueOf(animalPosData.dataID[i].i32PosiY));
		}
		
		params.put("AnimalID", animalArray.toString());
		params.put("PosX", posXArray.toString());
		params.put("PosY", posYArray.toString());
		params.put("MapNo", String.valueOf(animalPosData.i32MapNo));
		return super.request(SUB_URL, params);
	}
	protected void success(JSONObject jObject) throws JSONException {
		super.success(jObject);
	}
	protected void fail() {
	}
}
