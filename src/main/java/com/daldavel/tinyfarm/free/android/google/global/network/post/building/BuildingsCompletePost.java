/*
 * Sends a batch of building IDs for one map as a single post, with the IDs packed into a JSON
 * array string.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.building;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqCompleteBuildingList;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONArray;

public class BuildingsCompletePost extends ServerPost {
	private final String SUB_URL = "BuildingsComplete.php";
	public BuildingsCompletePost(){
	}
	public boolean request(ReqCompleteBuildingList completeBuildingList) {
		CustomParams params = new CustomParams();
		JSONArray dataArray = new JSONArray();

		// Every element of dataID is sent, so an empty array posts BuildingID as []. IDs 4 and 9
		// post ["4","9"].
		for(int i = 0; i < completeBuildingList.dataID.length; i++) {
			dataArray.put(String.valueOf(completeBuildingList.dataID[i]));
		}
		
		params.put("BuildingID", dataArray.toString());
		params.put("MapNo", String.valueOf(completeBuildingList.i32MapNo));
		return super.request(SUB_URL, params);
	}

}
