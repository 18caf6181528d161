/*
 * Upgrades one building, optionally paying with cash. On a "Success" reply it feeds the native
 * side in a fixed order: the gold, exp and cash values, then member data, then quest progress,
 * then the upgraded building, all tagged as a building purchase. Any other result reports a
 * failure for the building ID in the reply. Both paths end by setting the network state to receive
 * and firing the network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.building;

import android.util.Log;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.BuildingInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqUpgradeBuilding;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeBuildingPost extends ServerPost{

	private final String SUB_URL = "UpgradeBuilding.php";
	
	public UpgradeBuildingPost(){}
	
	public boolean request( ReqUpgradeBuilding upgradeBuilding ){
		CustomParams params = new CustomParams();
		
		params.put("BuildingID", String.valueOf(upgradeBuilding.i32BuildingID));
		// UseCash carries the packet's i32UpgradeCash value as a decimal string.
		params.put("UseCash", String.valueOf(upgradeBuilding.i32UpgradeCash));
		params.put("MapNo", String.valueOf(upgradeBuilding.i32MapNo));
        
		
		return super.request( SUB_URL, params );
	}
	
	@Override
	protected void success( JSONObject response ) throws JSONException{
		super.success(response);
		
		if( strJSONResult.equals( "Success" ) ){		
			JSONObject jobj = null;
			QuestInfo questinfo = null;
			BuildingInfo buildingInfo = null;
			
			int i32Exp =  response.optInt( "Exp" );
			int i32Gold = response.optInt( "Gold" );
			int i32Cash = response.optInt( "Cash" );
			
			// Missing "Exp", "Gold" or "Cash" keys reach the native call as 0.
			nativeSetBuyBuildingID(i32Gold,i32Exp, i32Cash);
			
			jobj 				= response.getJSONObject( "MemberData" );
			UserInfo userinfo 	= UserInfo.JSONObjectToUserInfo( jobj );
			nativeSetUserInfo( GlobalVariables.SETUSERINFO_TYPE.BUIDINGBUY.getOrder(), userinfo );
			
			
			// Only the first quest result is read; a present but empty array makes
			// getJSONObject(0) throw, while a null or absent one sends an empty QuestInfo so the
			// native side still gets a quest update.
			if( !response.isNull( "QuestResultData" ) ){
				JSONArray questDataArray 	= response.getJSONArray( "QuestResultData" );
				jobj 	= questDataArray.getJSONObject( 0 );
				questinfo 	= QuestInfo.JSONObjectToQuestInfo( jobj );
			}else{
				questinfo = new QuestInfo();
			}
			nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGBUY.getOrder(), questinfo);
			
			jobj 				= response.getJSONObject( "BuildingData" );
			buildingInfo 		= BuildingInfo.JSONObjectToBuildingInfo( jobj );
			nativeSetBuildingInfo( GlobalVariables.SETDATAINFO_TYPE.BUILDINGBUY.getOrder(), buildingInfo );
		}else{
			nativeSetBuyBuildingFail(response.optInt("BuildingID"),0,0);
		}
        Log.d("NETWORK", "UPGRADE BUILDING SUCCESS");
        
        nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
        callNetworkEvent();
	}
	
}
