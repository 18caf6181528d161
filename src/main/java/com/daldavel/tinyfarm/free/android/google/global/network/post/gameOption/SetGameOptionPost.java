/*
 * Saves the player's game options on the server: the push setting, the current language code and
 * the main map number. Failures are swallowed.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.gameOption;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqOption;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.daldavel.wrapper.WrapperUserDefined;

public class SetGameOptionPost extends ServerPost 
{	
	private final String SUB_URL = "SetGameOption.php"; 
	
	public boolean request(ReqOption reqOption){
		CustomParams entity = new CustomParams();
		entity.put("PushOn",  String.valueOf(reqOption.i32Push));
		// The native language value is used as an index into Language.values(), so it must be a
		// valid ordinal or the array access throws.
		entity.put("Lang", 	  GlobalVariables.Language.values()[WrapperUserDefined.nativeGetLanguage()].getLangCode());
		entity.put("MainMapNo", String.valueOf(reqOption.i32MainMap));
		return super.request(SUB_URL, entity);
	}

	/**
	 * The empty override means a failed save triggers no handling at all.
	 */
	@Override
	protected void fail() {
	}	
}
