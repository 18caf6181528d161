/*
 * Fetches the cash-shop product list with an empty parameter set. On a "Success" reply it converts
 * each entry of "Products" into CashData and hands the count and array to the native side in one
 * call.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.cash;

import android.util.Log;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.CashData;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashShopPost extends ServerPost{
	private final String SUB_URL = "CashShop.php";
	public CashShopPost(){}
	
	public boolean request(){
		CustomParams params = new CustomParams();
        
		return super.request(SUB_URL, params);
	}
	@Override
	protected void success(JSONObject response) throws JSONException {
		super.success(response);
        if( strJSONResult.equals( "Success" ) ){   
        	// A null or absent "Products" still reaches the native side, as a count of 0 with a
        	// null array, so the native code must check the count before reading the array; an
        	// empty array instead gives 0 and an empty array.
        	if( !response.isNull( "Products" ) ){
            	JSONArray productjArray = response.getJSONArray( "Products" );
            	int i32Count = productjArray.length();
            	JSONObject jobj = null;
            	CashData cashArray[] = new CashData[i32Count];
            
        		for( int i = 0; i < i32Count; i++ ){
        			jobj = productjArray.getJSONObject( i );
        			cashArray[ i ] = CashData.JSONObjectToThis( jobj );
        		}
        		
        		nativeSetPacketMsgCashData( i32Count, cashArray );
        	}else{
        		nativeSetPacketMsgCashData( 0, null );
        	}
            
            Log.d("NETWORK", "GET CASH DATA SUCCESS");
        }
        // Runs for every result, so a failed request still notifies the native side.
        nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		
        nativeCallNetworkEvent();
	}
}
