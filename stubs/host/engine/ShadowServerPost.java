/* Engine stand-in: the natives of ServerPost that the game-server posts call (see Engine). */
package engine;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.AnimalInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.BuildingData;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.BuildingInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.CashData;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.FarmInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.FriendInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.VisitBonus;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.WallData;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg.FriendList;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg.SearchMember;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Replaces ServerPost's natives with recorders. Each one logs its name and arguments in Engine,
 * with array arguments kept as lists, and does no engine work. The two that return a value give
 * whatever Engine.answer set, or else a fixed default, so a game-server post runs without the
 * engine.
 */
@Implements(ServerPost.class)
public class ShadowServerPost {

	/** Answers Engine.answer("nativeGetTimeSignature", "signature!!stamp"), else a signature and now. */
	@Implementation
	protected static String nativeGetTimeSignature() {
		Engine.record("nativeGetTimeSignature");
		// The default stamp is whole seconds, because the integer division drops the milliseconds;
		// a value set with Engine.answer is returned as given, with no check of the !! form.
		return Engine.answerOf("nativeGetTimeSignature", "signature!!" + System.currentTimeMillis() / 1000);
	}

	/** Answers Engine.answer("nativeGetUserNo", number), else 1. */
	@Implementation
	protected static int nativeGetUserNo() {
		Engine.record("nativeGetUserNo");
		return Engine.answerOf("nativeGetUserNo", 1);
	}

	/** Records the text of the bytes that the engine's JSON parser reads: the first size of them. */
	@Implementation
	protected static void nativeCallJanssonParser(byte[] param, int size) {
		// Only the first size bytes are decoded, so a size larger than the array's length throws
		// here instead of being recorded.
		Engine.record("nativeCallJanssonParser", new String(param, 0, size, StandardCharsets.UTF_8));
	}

	@Implementation
	protected static void nativeCallNetworkEvent() {
		Engine.record("nativeCallNetworkEvent");
	}

	@Implementation
	protected static void nativeSetNetworkState(int i32State) {
		Engine.record("nativeSetNetworkState", i32State);
	}

	@Implementation
	protected static void nativeSetPacketState(int i32State) {
		Engine.record("nativeSetPacketState", i32State);
	}

	@Implementation
	protected static void nativeSetPacketRecvProtocol(int i32Protocol) {
		Engine.record("nativeSetPacketRecvProtocol", i32Protocol);
	}

	/** Records the result as a number (1 success, 0 not). */
	@Implementation
	protected static void nativeSetPacketRecvCharResult(char charResult) {
		Engine.record("nativeSetPacketRecvCharResult", (int) charResult);
	}

	@Implementation
	protected static void nativeSetPacketRecvMsg(String strMsg) {
		Engine.record("nativeSetPacketRecvMsg", strMsg);
	}

	@Implementation
	protected static void nativeSetPacketRecvErrorCode(int errorCode) {
		Engine.record("nativeSetPacketRecvErrorCode", errorCode);
	}

	@Implementation
	protected static void nativeProResetLogin() {
		Engine.record("nativeProResetLogin");
	}

	@Implementation
	protected static void nativeCallproCloseOfferWall() {
		Engine.record("nativeCallproCloseOfferWall");
	}

	@Implementation
	protected static void nativeSetBuyBuildingID(int gold, int exp, int cash) {
		Engine.record("nativeSetBuyBuildingID", gold, exp, cash);
	}

	@Implementation
	protected static void nativeSetBuyBuildingFail(int buildingID, int posX, int posY) {
		Engine.record("nativeSetBuyBuildingFail", buildingID, posX, posY);
	}

	@Implementation
	protected static void nativeSetReqBuildingInfos(int i32Count, int i32UserNo, VisitBonus visitBonus,
			BuildingInfo[] buildingInfo) {
		Engine.record("nativeSetReqBuildingInfos", i32Count, i32UserNo, visitBonus, buildingInfo);
	}

	@Implementation
	protected static void nativeSetPacketMsgBuildingData(int i32Count, BuildingData[] array) {
		Engine.record("nativeSetPacketMsgBuildingData", i32Count, array);
	}

	@Implementation
	protected static void nativeSetBuildingInfo(int i32Index, BuildingInfo buildingInfo) {
		Engine.record("nativeSetBuildingInfo", i32Index, buildingInfo);
	}

	@Implementation
	protected static void nativeSetAnimalInfo(int index, AnimalInfo animalInfo) {
		Engine.record("nativeSetAnimalInfo", index, animalInfo);
	}

	@Implementation
	protected static void nativeSetQuestInfo(int i32Index, QuestInfo questInfo) {
		Engine.record("nativeSetQuestInfo", i32Index, questInfo);
	}

	@Implementation
	protected static void nativeSetFarmInfoList(int count, FarmInfo[] farmInfoList) {
		Engine.record("nativeSetFarmInfoList", count, farmInfoList);
	}

	@Implementation
	protected static void nativeSetFarmInfoFailList(int count, int[] failBuildingIDs) {
		Engine.record("nativeSetFarmInfoFailList", count, failBuildingIDs);
	}

	@Implementation
	protected static void nativeSetPacketMsgCashData(int i32Count, CashData[] array) {
		Engine.record("nativeSetPacketMsgCashData", i32Count, array);
	}

	@Implementation
	protected static void nativeSetUserInfo(int i32Index, UserInfo userInfo) {
		Engine.record("nativeSetUserInfo", i32Index, userInfo);
	}

	@Implementation
	protected static void nativeSetCompleteBuilding(int buildingID, int buildingNo, int exp, int gold,
			int love, int cash) {
		Engine.record("nativeSetCompleteBuilding", buildingID, buildingNo, exp, gold, love, cash);
	}

	@Implementation
	protected static void nativeSetAnimalStorageList(int count, AnimalInfo[] animalInfo) {
		Engine.record("nativeSetAnimalStorageList", count, animalInfo);
	}

	@Implementation
	protected static void nativeSetSellBuildingID(int buildingID, int gold) {
		Engine.record("nativeSetSellBuildingID", buildingID, gold);
	}

	@Implementation
	protected static void nativeSetSearchMember(SearchMember searchMember) {
		Engine.record("nativeSetSearchMember", searchMember);
	}

	@Implementation
	protected static void nativeSetMsgWallList(int i32UserNo, int i32TotalWall, int i32WallCount, WallData[] wallData,
			String recvUserNickName) {
		Engine.record("nativeSetMsgWallList", i32UserNo, i32TotalWall, i32WallCount, wallData, recvUserNickName);
	}

	@Implementation
	protected static void nativeSetFriendList(FriendList friendList) {
		Engine.record("nativeSetFriendList", friendList);
	}

	@Implementation
	protected static void nativeSetFriendNickName(String name) {
		Engine.record("nativeSetFriendNickName", name);
	}

	@Implementation
	protected static void nativeSetAddOneFriend(FriendInfo addFriendInfo) {
		Engine.record("nativeSetAddOneFriend", addFriendInfo);
	}

	@Implementation
	protected static void nativeSetCashBuy(int i32Cash, int i32Gold, int i32ProductNo) {
		Engine.record("nativeSetCashBuy", i32Cash, i32Gold, i32ProductNo);
	}

	@Implementation
	protected static void nativeSetStoreAnimalID(int animalID) {
		Engine.record("nativeSetStoreAnimalID", animalID);
	}
}
