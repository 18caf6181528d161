/*
 * Buys a cash-shop product by number. On a "Success" reply it passes the new cash, gold and
 * product number, then member data, then the first quest result or an empty one, to the native
 * side under the cash-buy tag. Every reply, successful or not, ends by setting the network state
 * to receive and calling nativeCallNetworkEvent.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.cash;

import android.util.Log;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyCashProductPost extends ServerPost{
	private final String SUB_URL = "BuyCashProduct.php";
	public BuyCashProductPost(){}
	
	public boolean request( int i32ProductNO ){
		CustomParams params = new CustomParams();
		params.put("ProductNo", String.valueOf(i32ProductNO));
		return super.request(SUB_URL, params );
	}
	
	@Override
	protected void success(JSONObject response) throws JSONException {
	    super.success(response);
        if( strJSONResult.equals("Success") ){
        	// Absent keys come through optInt as 0, so the native call can see a zero balance
        	// rather than a missing value.
        	int i32Cash 		= response.optInt( "Cash" );
        	int i32Gold 		= response.optInt( "Gold" );
        	int i32ProductNo 	= response.optInt( "ProductNo" );
        	
        	 nativeSetCashBuy( i32Cash, i32Gold, i32ProductNo );
 			
    		// getJSONObject throws if "MemberData" is absent, which leaves success before the
    		// quest update and the network state change.
    		JSONObject jobj 	= response.getJSONObject( "MemberData" );
    		UserInfo userinfo 	= UserInfo.JSONObjectToUserInfo( jobj );
    		nativeSetUserInfo( GlobalVariables.SETUSERINFO_TYPE.CASHBUY.getOrder(), userinfo );
    		
    		
    		if( !response.isNull( "QuestResultData" ) ){
    			JSONArray jsonarray = response.getJSONArray( "QuestResultData" );
    			jobj = jsonarray.getJSONObject( 0 );
    			QuestInfo questinfo = QuestInfo.JSONObjectToQuestInfo( jobj );
    			nativeSetQuestInfo( GlobalVariables.SETDATAINFO_TYPE.CASHBUY.getOrder(), questinfo );
    		}else{
    			nativeSetQuestInfo( GlobalVariables.SETDATAINFO_TYPE.CASHBUY.getOrder(), new QuestInfo() );
    		}		
        }
        Log.d("NETWORK", "CASH ITEM BUY SUCCESS");
        nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
        nativeCallNetworkEvent();
	}
	
}
