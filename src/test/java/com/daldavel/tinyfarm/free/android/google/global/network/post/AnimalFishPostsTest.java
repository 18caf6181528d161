/*
 * Checks the animal, fish and ship posts end to end through Posts.run: each test serves one canned
 * reply at the post's page, fires the request, waits until the engine has recorded the named last
 * native call, and compares the parameters the server received, with the time fields removed and
 * double quotes shown as single. Where a reply carries data, heard then reads the arguments of the
 * latest call of a native to confirm the parsed fields reached the engine. The third argument of
 * run is EVENT or BASE, whichever native the post is expected to reach last.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post;

import static com.daldavel.tinyfarm.free.android.google.global.network.post.Posts.*;
import static org.junit.Assert.assertEquals;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.*;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.*;
import com.daldavel.tinyfarm.free.android.google.global.network.post.animal.*;
import com.daldavel.tinyfarm.free.android.google.global.network.post.fish.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimalFishPostsTest {

	/**
	 * Shared ship request with user 8, map 1 and building 7; GetShips is expected to send only
	 * UserNo and MapNo from it, and UseCashShip only BuildingID and MapNo.
	 */
	private static ReqShip ship() {
		ReqShip req = new ReqShip();
		req.i32UserNo = 8;
		req.i32MapNo = 1;
		req.i32BuildingID = 7;
		return req;
	}

	@Test
	public void setAnimalPosSendsThePlace() throws Exception {
		assertEquals("{'AnimalID':'5','PosX':'10','PosY':'3'}",
				run("SetAnimalPos.php", ok(""), EVENT, () -> new SetAnimalPosPost().request(5, 10, 3)));
	}

	@Test
	public void setAnimalsPosSendsThePlacesAsArrays() throws Exception {
		// Each column is sent as one string holding a quoted array; the moves come from
		// BuildingPostsTest.moves, IDs 7 and 9 at (3,5) and (4,6), and the flip flag is not among
		// the animal fields.
		assertEquals("{'AnimalID':'[\\'7\\',\\'9\\']','PosX':'[\\'3\\',\\'4\\']','PosY':'[\\'5\\',\\'6\\']','MapNo':'1'}",
				run("SetAnimalsPos.php", ok(""), BASE, () -> new SetAnimalsPosPost().request(BuildingPostsTest.moves())));
	}

	@Test
	public void setAnimalStorageHandsOnTheStoredAnimal() throws Exception {
		ReqAnimal req = new ReqAnimal();
		req.i32AnimalID = 5;
		req.i32MapNo = 1;
		// The reply's AnimalID 5 goes alone to nativeSetStoreAnimalID, while AnimalData becomes an
		// AnimalInfo in the second argument of nativeSetAnimalInfo, so its PosX 4 shows up as
		// i32PosiX.
		assertEquals("{'AnimalID':'5','MapNo':'1'}", run("SetAnimalStorage.php", ok("'AnimalID':5,'AnimalData':{'PosX':4}"),
				EVENT, () -> new SetAnimalStoragePost().request(req)));
		assertEquals(List.of(5), heard("nativeSetStoreAnimalID"));
		assertEquals(4, ((AnimalInfo) heard("nativeSetAnimalInfo").get(1)).i32PosiX);
	}

	@Test
	public void buyFishListHandsOnFarmsAndFailures() throws Exception {
		ReqBuyShipList req = new ReqBuyShipList();
		req.i32Count = 1;
		req.i32MapNo = 1;
		req.dataID = new ReqBuyShipList.BuyShip[] {new ReqBuyShipList.BuyShip()};
		req.dataID[0].i32BuildingID = 7;
		req.dataID[0].i32FishNo = 2;
		// Both lists hold only building 7 with fish 2; the reply adds a FailList entry for
		// building 9 that the request never named, so the fail list comes from the reply, not the
		// request.
		assertEquals("{'Building_List':'[\\'7\\']','FishNo_List':'[\\'2\\']','MapNo':'1'}", run("BuyFishes.php",
				ok("'FarmData':[{'BuildingID':7,'FishNo':2}],'FailList':[{'BuildingID':9}]"), EVENT,
				() -> new BuyFishListPost().request(req)));
		assertEquals(2, ((FarmInfo) ((List<?>) heard("nativeSetFarmInfoList").get(1)).get(0)).i32FishNo);
		// The fail-list native gets the count first and then the failed building IDs, here 1 and
		// [9].
		assertEquals(List.of(1, List.of(9)), heard("nativeSetFarmInfoFailList"));
	}

	@Test
	public void completeFishListHandsOnFarms() throws Exception {
		ReqCompleteShipList req = new ReqCompleteShipList();
		req.i32Count = 1;
		req.i32MapNo = 1;
		req.dataID = new int[] {7};
		assertEquals("{'BuildingID_List':'[\\'7\\']','MapNo':'1'}", run("ShipsComplete.php",
				ok("'FarmData':[{'BuildingID':7}]"), EVENT, () -> new CompleteFishListPost().request(req)));
		assertEquals(7, ((FarmInfo) ((List<?>) heard("nativeSetFarmInfoList").get(1)).get(0)).i32BuildingID);
		// With no FailList in the reply the fail native is still called, with count 0 and a null
		// list; Arrays.asList is used because List.of rejects null.
		assertEquals(Arrays.asList(0, null), heard("nativeSetFarmInfoFailList"));
	}

	@Test
	public void fishShopSendsNothingButTheTime() throws Exception {
		// An empty object means the post sends only the time fields that run strips.
		assertEquals("{}", run("FishShop.php", ok(""), BASE, () -> new FishShop().request()));
	}

	@Test
	public void fishMasteryFiresTheEvent() throws Exception {
		assertEquals("{}", run("GetFishMastery.php", ok(""), EVENT, () -> new GetFishMastery().request()));
	}

	@Test
	public void getShipsSendsTheMap() throws Exception {
		assertEquals("{'UserNo':'8','MapNo':'1'}", run("GetShips.php", ok(""), BASE, () -> new GetShips().request(ship())));
	}

	@Test
	public void shipShopSendsNothingButTheTime() throws Exception {
		assertEquals("{}", run("ShipShop.php", ok(""), BASE, () -> new ShipShop().request()));
	}

	@Test
	public void useCashShipSendsTheShip() throws Exception {
		assertEquals("{'BuildingID':'7','MapNo':'1'}",
				run("UseCashShip.php", ok(""), BASE, () -> new UseCashShip().request(ship())));
	}
}
