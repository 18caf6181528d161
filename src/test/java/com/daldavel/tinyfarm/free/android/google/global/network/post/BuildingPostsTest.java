/*
 * Covers the building posts and the animal storage list with the same run and heard helpers: each
 * test checks the request fields a post sends to its page and how the parts of the reply are split
 * across engine natives. Most reply objects come back as model objects such as BuildingInfo,
 * UserInfo or QuestInfo in the second argument of their native, and list natives get a count
 * before the list. The buy tests show both outcomes: a Success reply reaches the cost, member and
 * building natives, while a Fail reply reaches the error and fail natives and never the success
 * one. The building and moves helpers are package-visible so other test classes can reuse them.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post;

import static com.daldavel.tinyfarm.free.android.google.global.network.post.Posts.*;
import static org.junit.Assert.assertEquals;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables.NET_PROTOCOL;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.*;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.*;
import com.daldavel.tinyfarm.free.android.google.global.network.post.building.*;

import engine.Engine;

import java.util.List;

import jp.quatenex.SJLGTF.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildingPostsTest {

	/**
	 * Building 7 on map 1, the shape the single-building posts send as BuildingID and MapNo;
	 * ServerPostRulesTest reuses it.
	 */
	static ReqBuilding building() {
		ReqBuilding req = new ReqBuilding();
		req.i32BuildingID = 7;
		req.i32MapNo = 1;
		return req;
	}

	/**
	 * BuyBuildingPost sends BuildingNo 4 from this and leaves out the ID, while SetBuildingPosPost
	 * sends ID 7 and leaves out the number; both send PosX 3, PosY 5, Reverse 1 taken from cFlip,
	 * and MapNo 1.
	 */
	private static BuyBuilding buy() {
		BuyBuilding req = new BuyBuilding();
		req.i32BuildingNo = 4;
		req.i32BuildingID = 7;
		req.i32PosiX = 3;
		req.i32PosiY = 5;
		req.cFlip = 1;
		req.i32MapNo = 1;
		return req;
	}

	@Test
	public void buildingCheckHandsOnBuildingMemberAndFirstQuest() throws Exception {
		ReqCheckBuilding req = new ReqCheckBuilding();
		req.i32BuildingID = 7;
		req.i32BuildingLv = 2;
		req.i32MapNo = 1;
		// One reply carries three parts and each goes to its own native: Building to
		// nativeSetBuildingInfo, MemberData to nativeSetUserInfo, and the first element of the
		// QuestResultData list to nativeSetQuestInfo.
		assertEquals("{'BuildingID':'7','BuildingLv':'2','MapNo':'1'}", run("BuildingCheck.php",
				ok("'Building':{'BuildingID':7},'MemberData':{'Gold':50},'QuestResultData':[{'QuestNo':3}]"), EVENT,
				() -> new BuildingCheckPost().request(req)));
		assertEquals(7, ((BuildingInfo) heard("nativeSetBuildingInfo").get(1)).i32BuildingID);
		assertEquals(50, ((UserInfo) heard("nativeSetUserInfo").get(1)).i32Gold);
		assertEquals(3, ((QuestInfo) heard("nativeSetQuestInfo").get(1)).i32QuestNo);
	}

	@Test
	public void buildingSellHandsOnTheSoldBuildingAndGold() throws Exception {
		// QuestResultData is a plain object here rather than a list, and QuestNo 3 is still handed
		// on; the sold ID and the Gold 30 it returned go together to nativeSetSellBuildingID,
		// apart from the MemberData Gold 40.
		assertEquals("{'BuildingID':'7','MapNo':'1'}", run("SellBuilding.php",
				ok("'MemberData':{'Gold':40},'QuestResultData':{'QuestNo':3},'BuildingID':7,'Gold':30"), EVENT,
				() -> new BuildingSell().request(building())));
		assertEquals(List.of(7, 30), heard("nativeSetSellBuildingID"));
		assertEquals(40, ((UserInfo) heard("nativeSetUserInfo").get(1)).i32Gold);
		assertEquals(3, ((QuestInfo) heard("nativeSetQuestInfo").get(1)).i32QuestNo);
	}

	@Test
	public void buildingShopSendsTheBundleAndHandsOnTheShop() throws Exception {
		BuildingShopPost post = new BuildingShopPost();
		// The post needs an activity before request; the bundle identifier and version it sends
		// are not passed by the caller, and the argument 0 does not appear in the request.
		post.setMainActivity(Robolectric.buildActivity(MainActivity.class).get());
		assertEquals("{'BundleIdentifier':'jp.quatenex.SJLGTF','BundleVersion':'1.0'}", run("BuildingShop.php",
				ok("'Buildings':[{'BuildingNo':4,'Name':'Barn'},{'BuildingNo':5}]"), EVENT, () -> post.request(0)));
		List<Object> shop = heard("nativeSetPacketMsgBuildingData");
		// The shop native receives the number of buildings, 2, then a list of BuildingData; the
		// second entry has no Name and is still counted.
		assertEquals(2, shop.get(0));
		assertEquals("Barn", ((BuildingData) ((List<?>) shop.get(1)).get(0)).strName);
	}

	@Test
	public void buildingCompleteHandsOnTheRewards() throws Exception {
		assertEquals("{'BuildingID':'7','MapNo':'1'}", run("BuildingComplete.php",
				ok("'BuildingID':7,'BuildingNo':4,'Exp':5,'Gold':6,'Love':7,'Cash':8"), EVENT,
				() -> new BuildingcompletePost().request(building())));
		// The rewards are passed as BuildingID, BuildingNo, Exp, Gold, Love, Cash; no MemberData
		// came, so the UserInfo handed on keeps Gold 0 rather than the reward's 6.
		assertEquals(List.of(7, 4, 5, 6, 7, 8), heard("nativeSetCompleteBuilding"));
		assertEquals(0, ((UserInfo) heard("nativeSetUserInfo").get(1)).i32Gold);
	}

	@Test
	public void buildingsCompleteSendsTheIdsAsAnArray() throws Exception {
		ReqCompleteBuildingList req = new ReqCompleteBuildingList();
		req.dataID = new int[] {12, 15};
		req.i32MapNo = 1;
		assertEquals("{'BuildingID':'[\\'12\\',\\'15\\']','MapNo':'1'}",
				run("BuildingsComplete.php", ok(""), BASE, () -> new BuildingsCompletePost().request(req)));
		// On success BASE receives the single argument 1; the failure test below sees 0.
		assertEquals(List.of(1), heard(BASE));
	}

	@Test
	public void buyBuildingHandsOnCostsMemberAndBuilding() throws Exception {
		// The reply is written out in full because its Result and Protocol matter here: Protocol
		// BUY_BUILDING becomes that protocol's order number for nativeSetPacketRecvProtocol.
		assertEquals("{'BuildingNo':'4','PosX':'3','PosY':'5','Reverse':'1','MapNo':'1'}", run("BuyBuilding.php",
				"{'Result':'Success','Protocol':'BUY_BUILDING','Gold':10,'Exp':2,'Cash':1,'MemberData':{'Level':3},"
						+ "'BuildingData':{'BuildingID':9}}",
				EVENT, () -> new BuyBuildingPost().request(buy())));
		assertEquals(List.of(NET_PROTOCOL.NET_PROTOCOL_BUY_BUILDING.getOrder()), heard("nativeSetPacketRecvProtocol"));
		// The costs are handed on as Gold 10, Exp 2, Cash 1.
		assertEquals(List.of(10, 2, 1), heard("nativeSetBuyBuildingID"));
		assertEquals(3, ((UserInfo) heard("nativeSetUserInfo").get(1)).i32Level);
		assertEquals(9, ((BuildingInfo) heard("nativeSetBuildingInfo").get(1)).i32BuildingID);
	}

	@Test
	public void buyBuildingFailureHandsOnTheErrorAndTheBuilding() throws Exception {
		// A Fail reply gives ErrorNo 12 to the error native, 0 to BASE, and the echoed BuildingID
		// and position to nativeSetBuyBuildingFail; Engine.calls is read for the success native
		// because heard would fail the test on an empty list.
		run("BuyBuilding.php", "{'Result':'Fail','Protocol':'BUY_BUILDING','ErrorNo':12,'BuildingID':9,'PosX':3,'PosY':5}",
				EVENT, () -> new BuyBuildingPost().request(buy()));
		assertEquals(List.of(12), heard("nativeSetPacketRecvErrorCode"));
		assertEquals(List.of(0), heard(BASE));
		assertEquals(List.of(9, 3, 5), heard("nativeSetBuyBuildingFail"));
		assertEquals(List.of(), Engine.calls("nativeSetBuyBuildingID"));
	}

	@Test
	public void animalStorageListHandsOnTheAnimals() throws Exception {
		assertEquals("{'MapNo':'2'}", run("GetAnimalStorageList.php", ok("'Animals':[{'AnimalID':5}]"), EVENT,
				() -> new GetAnimalStorageListPost().request(2)));
		List<Object> animals = heard("nativeSetAnimalStorageList");
		assertEquals(1, animals.get(0));
		assertEquals(5, ((AnimalInfo) ((List<?>) animals.get(1)).get(0)).i32AnimalID);
	}

	@Test
	public void buildingDetailDataSendsTheNumber() throws Exception {
		// The key must stay spelled BuildnigNo, as this assertion compares it letter for letter.
		assertEquals("{'BuildnigNo':'4'}",
				run("GetBuildingDetailData.php", ok(""), BASE, () -> new GetBuildingDetailDataPost().request(4)));
	}

	@Test
	public void getBuildingHandsOnTheBuilding() throws Exception {
		assertEquals("{'BuildingID':'7','MapNo':'1'}", run("GetBuilding.php", ok("'Building':{'BuildingID':7,'PosX':3}"),
				EVENT, () -> new GetBuildingPost().request(building())));
		assertEquals(3, ((BuildingInfo) heard("nativeSetBuildingInfo").get(1)).i32PosiX);
	}

	@Test
	public void getBuildingsHandsOnMemberThenMapWithBonus() throws Exception {
		ReqBuildingList req = new ReqBuildingList();
		req.i32UserNo = 8;
		req.i32MapNo = 1;
		assertEquals("{'UserNo':'8','MapNo':'1'}", run("GetBuildings.php",
				ok("'UserNo':8,'Buildings':[{'BuildingID':7}],'VisitBonus':{'Gold':5},'MemberData':{'Level':2}"), EVENT,
				() -> new GetBuildingsPost().request(req)));
		// MemberData goes to nativeSetUserInfo; the map native then gets 1 and 8 (map and user
		// numbers), the VisitBonus, and the building list, in that argument order.
		assertEquals(2, ((UserInfo) heard("nativeSetUserInfo").get(1)).i32Level);
		List<Object> map = heard("nativeSetReqBuildingInfos");
		assertEquals(List.of(1, 8), map.subList(0, 2));
		assertEquals(5, ((VisitBonus) map.get(2)).i32Gold);
		assertEquals(7, ((BuildingInfo) ((List<?>) map.get(3)).get(0)).i32BuildingID);
	}

	@Test
	public void setBuildingPosSendsThePlace() throws Exception {
		assertEquals("{'BuildingID':'7','PosX':'3','PosY':'5','Reverse':'1','MapNo':'1'}",
				run("SetBuildingPos.php", ok(""), EVENT, () -> new SetBuildingPosPost().request(buy())));
	}

	@Test
	public void setBuildingsPosSendsThePlacesAsArrays() throws Exception {
		// Each column becomes its own quoted-array string, and the cFlip values 1 and 0 become the
		// Reverse array.
		assertEquals("{'BuildingID':'[\\'7\\',\\'9\\']','PosX':'[\\'3\\',\\'4\\']','PosY':'[\\'5\\',\\'6\\']',"
				+ "'Reverse':'[\\'1\\',\\'0\\']','MapNo':'1'}",
				run("SetBuildingsPos.php", ok(""), EVENT, () -> new SetBuildingsPosPost().request(moves())));
	}

	/**
	 * Two moves built by the loop as 7+2i, 3+i, 5+i and 1-i for i of 0 and 1: IDs 7 and 9, PosX 3
	 * and 4, PosY 5 and 6, flip 1 then 0.
	 */
	static MoveBuildingList moves() {
		MoveBuildingList req = new MoveBuildingList();
		req.i32Count = 2;
		req.i32MapNo = 1;
		req.dataID = new MoveBuildingList.MoveData[] {new MoveBuildingList.MoveData(), new MoveBuildingList.MoveData()};
		for (int i = 0; i < 2; i++) {
			req.dataID[i].i32ID = 7 + 2 * i;
			req.dataID[i].i32PosiX = 3 + i;
			req.dataID[i].i32PosiY = 5 + i;
			req.dataID[i].cFlip = (char) (1 - i);
		}
		return req;
	}

	@Test
	public void upgradeBuildingHandsOnCostsAndBuilding() throws Exception {
		ReqUpgradeBuilding req = new ReqUpgradeBuilding();
		req.i32BuildingID = 7;
		req.i32UpgradeCash = 1;
		req.i32MapNo = 1;
		// i32UpgradeCash is sent under the key UseCash; the reply's costs reuse the buy-building
		// native, in the order 10, 2, 1.
		assertEquals("{'BuildingID':'7','UseCash':'1','MapNo':'1'}", run("UpgradeBuilding.php",
				ok("'Exp':2,'Gold':10,'Cash':1,'MemberData':{},'BuildingData':{'BuildingLv':3}"), EVENT,
				() -> new UpgradeBuildingPost().request(req)));
		assertEquals(List.of(10, 2, 1), heard("nativeSetBuyBuildingID"));
		assertEquals(3, ((BuildingInfo) heard("nativeSetBuildingInfo").get(1)).i32BuildingLv);
	}
}
