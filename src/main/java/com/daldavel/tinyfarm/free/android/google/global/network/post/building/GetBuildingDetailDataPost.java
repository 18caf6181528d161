/*
 * Requests detail data for one building number, posted under the key BuildnigNo, and leaves the
 * reply to base handling.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.building;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

public class GetBuildingDetailDataPost extends ServerPost {
	private final String SUB_URL = "GetBuildingDetailData.php";
	public GetBuildingDetailDataPost(){
		
	}

	public boolean request(int buildingNo) {
		CustomParams params = new CustomParams("BuildnigNo", ""+buildingNo);
		
		return super.request(SUB_URL, params);
	}

}
