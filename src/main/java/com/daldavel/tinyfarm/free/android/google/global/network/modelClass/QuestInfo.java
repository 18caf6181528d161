/*
 * Copies a quest's number, count and completion from one QuestResultData object; any missing key
 * reads as 0.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONObject;

/** A quest's result, read from a reply's QuestResultData. */
public class QuestInfo {
	public int i32QuestNo;
	public int i32Count;
	public char cComplete;

	public static QuestInfo JSONObjectToQuestInfo(JSONObject json) {
		QuestInfo info = new QuestInfo();
		info.i32QuestNo = json.optInt("QuestNo");
		info.i32Count = json.optInt("Count");
		// Narrowed to char, which keeps the number's low 16 bits.
		info.cComplete = (char) json.optInt("Complete");
		return info;
	}
}
