/*
 * Sends a reward to the server: the reward code, four amounts and the reward type. Each int
 * becomes its decimal string, so gold 500 is sent as "500".
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.hsp;

import com.daldavel.tinyfarm.asynchttp.CustomParams;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

public class LineRewardPost extends ServerPost {
	private static final String SUB_URL = "LineReward.php"; 

	public boolean request(LineRewardData sendData) {
		CustomParams entity = new CustomParams();
		entity.put("RewardCode", sendData.rewardCode);
		entity.put("Cash", sendData.cash + "");
		entity.put("Gold", sendData.gold + "");
		entity.put("Love", sendData.love + "");
		entity.put("Exp", sendData.exp + "");
		entity.put("RewardType", sendData.rewardType + "");
		
		return super.request(SUB_URL, entity);
	}
}
