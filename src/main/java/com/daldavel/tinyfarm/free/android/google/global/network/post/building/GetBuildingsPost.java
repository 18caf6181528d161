/*
 * Loads every building of one user's map in one request. The success handler pushes member data
 * and then the parsed building list, together with the visit bonus, to the native side. It uses
 * default VisitBonus and UserInfo objects when the reply holds null or nothing for those keys, and
 * then marks the network state as received.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.building;

import android.util.Log;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.BuildingInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.VisitBonus;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqBuildingList;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBuildingsPost extends ServerPost{
	private final String SUB_URL = "GetBuildings.php";
	
	
	public GetBuildingsPost(){}
	
	public boolean request( ReqBuildingList reqBuilding ){
		// The user number goes into the constructor and the map number is added after it; both are
		// sent as decimal strings.
		CustomParams customparams = new CustomParams( "UserNo", String.valueOf(reqBuilding.i32UserNo) );
		customparams.put("MapNo", String.valueOf(reqBuilding.i32MapNo) );
		return super.request(SUB_URL, customparams);
	}
	
	@Override
	protected void success( JSONObject response ) throws JSONException{
		super.success( response );
		if( strJSONResult.equals( "Success" ) ){
			JSONObject jobj = null;
			JSONArray jarrBuildings = response.getJSONArray( "Buildings" );
			final int i32Count = jarrBuildings.length();
			// optInt yields 0 when "UserNo" is absent or not numeric.
			final int i32UserNo = response.optInt( "UserNo" );
			VisitBonus visitbonus = null;
			// Sized from the reply's own array, so an empty "Buildings" array gives a zero count
			// and an empty array to the native call; a missing one makes getJSONArray throw, which
			// leaves success before the network state is set.
			BuildingInfo bInfoArray[] = new BuildingInfo[ i32Count ];
			
			if( !response.isNull( "VisitBonus" ) ){
				jobj = response.getJSONObject( "VisitBonus" );
				visitbonus = VisitBonus.JSONObjectToVisitBonus( jobj );
			}else{	
				visitbonus = new VisitBonus();
			}
            
			if( !response.isNull( "MemberData" ) ){
				jobj = response.getJSONObject( "MemberData" );
				UserInfo userinfo = UserInfo.JSONObjectToUserInfo( jobj );
				nativeSetUserInfo( GlobalVariables.SETUSERINFO_TYPE.BUILDING.getOrder(), userinfo );	
			}else {
				nativeSetUserInfo( GlobalVariables.SETUSERINFO_TYPE.BUILDING.getOrder(), new UserInfo() );
			}

			for (int i = 0; i < i32Count; i++)
		     {
				jobj = jarrBuildings.getJSONObject(i);
				bInfoArray[i] = BuildingInfo.JSONObjectToBuildingInfo( jobj );
			}
			
			nativeSetReqBuildingInfos(i32Count, i32UserNo, visitbonus, bInfoArray );
			Log.d("NETWORK", "GET BUILDINGS SUCCESS");
		}
	
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder() );
		callNetworkEvent();
	}
	
}
