/*
 * Tests the friend and wall posts: each checks the request fields sent to the page and what the
 * engine received. Friend replies are turned into FriendInfo, FriendList or SearchMember objects
 * passed as the first argument, while the wall list is spread over several arguments. Deleting and
 * writing a wall message hand the whole reply text to nativeCallJanssonParser instead. The search
 * test also checks that a Fail reply leaves the search native uncalled.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post;

import static com.daldavel.tinyfarm.free.android.google.global.network.post.Posts.*;
import static org.junit.Assert.assertEquals;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.*;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg.*;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.*;
import com.daldavel.tinyfarm.free.android.google.global.network.post.friend.*;
import com.daldavel.tinyfarm.free.android.google.global.network.post.wall.*;

import engine.Engine;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendWallPostsTest {

	@Test
	public void addFriendHandsOnTheNewFriend() throws Exception {
		assertEquals("{'FriendLineUserNo':'123456789012'}", run("AddFriend.php",
				ok("'Friends':{'UserNo':8},'FriendNickName':'Ann'"), EVENT, () -> new AddFriendPost().request(123456789012L)));
		// The added friend comes from the reply's Friends object, and cUserNewfriend is 1 although
		// the reply has no such field; the nickname goes to its own native.
		FriendInfo friend = (FriendInfo) heard("nativeSetAddOneFriend").get(0);
		assertEquals(8, friend.i32UserNo);
		assertEquals(1, friend.cUserNewfriend);
		assertEquals(List.of("Ann"), heard("nativeSetFriendNickName"));
	}

	@Test
	public void buyFriendSlotPostsToItsPage() throws Exception {
		// BuyFriendSlotPost posts to AddFriend.php and sends no fields of its own, so the slot
		// number 3 does not appear in the request.
		assertEquals("{}", run("AddFriend.php", ok(""), BASE, () -> new BuyFriendSlotPost().request(3)));
	}

	@Test
	public void delFriendFiresTheEvent() throws Exception {
		assertEquals("{'FriendUserNo':'8'}", run("DelFriend.php", ok(""), EVENT, () -> new DelFriendPost().request(8)));
	}

	@Test
	public void getFriendsHandsOnTheList() throws Exception {
		ReqFriend req = new ReqFriend();
		req.i32UserNo = 8;
		req.i32RequestPage = 1;
		req.i32CountPerPage = 20;
		assertEquals("{'UserNo':'8','PageNo':'1','PagePerCount':'20'}", run("GetFriends.php",
				ok("'Friends':[{'UserNo':9},{'UserNo':10}]"), EVENT, () -> new GetFriendsPost().request(req)));
		// FriendList holds the count, 2, and the entries in reply order, so index 1 is user 10.
		FriendList list = (FriendList) heard("nativeSetFriendList").get(0);
		assertEquals(2, list.i32Count);
		assertEquals(10, list.arrFriendInfo[1].i32UserNo);
	}

	@Test
	public void randomMemberSendsTheCount() throws Exception {
		assertEquals("{'Count':'5'}", run("RandomMember.php", ok(""), BASE, () -> new RandomMemberPost().request(5)));
	}

	@Test
	public void searchMemberHandsOnTheFound() throws Exception {
		assertEquals("{'NickName':'Ann','PageNo':'1','PagePerCount':'20'}", run("SearchMember.php",
				ok("'Friends':[{'NickName':'Ann'}]"), EVENT, () -> new SearchMemberPost().request("Ann", 1, 20)));
		assertEquals("Ann", ((SearchMember) heard("nativeSetSearchMember").get(0)).arrFriendInfo[0].strNickName);
		// After a Fail reply the search native is not called; serve reset the engine, so the
		// earlier success call is not counted.
		run("SearchMember.php", "{'Result':'Fail','Protocol':'TEST','ErrorNo':5}", EVENT,
				() -> new SearchMemberPost().request("Bob", 1, 20));
		assertEquals(List.of(), Engine.calls("nativeSetSearchMember"));
	}

	@Test
	public void sendFreeGiftSendsTheUser() throws Exception {
		assertEquals("{'UserNo':'8'}", run("SendFreeGift.php", ok(""), BASE, () -> new SendFreeGiftPost().request(8)));
	}

	@Test
	public void delWallHandsTheReplyToTheParser() throws Exception {
		assertEquals("{'UserNo':'8','WallID':'3'}",
				run("DelWall.php", ok("'WallID':3"), EVENT, () -> new DelWallPost().request(8, 3)));
		assertEquals(List.of(ok("'WallID':3").replace('\'', '"')), heard("nativeCallJanssonParser"));
	}

	@Test
	public void getWallHandsOnTheMessages() throws Exception {
		ReqMail req = new ReqMail();
		req.i32UserNo = 8;
		req.i32RequestPage = 1;
		req.i32CountPerPage = 20;
		assertEquals("{'UserNo':'8','PageNo':'1','PagePerCount':'20'}", run("GetWall.php",
				ok("'HomeUserNo':8,'TotalWall':1,'Wall':[{'Contents':'Hi'}],'RecvUserNickName':'Ann'"), EVENT,
				() -> new GetWallPost().request(req)));
		List<Object> wall = heard("nativeSetMsgWallList");
		// The wall native starts with three numbers, here 8, 1 and 1, then gets the WallData list
		// and the receiver's nickname.
		assertEquals(List.of(8, 1, 1), wall.subList(0, 3));
		assertEquals("Hi", ((WallData) ((List<?>) wall.get(3)).get(0)).strContents);
		assertEquals("Ann", wall.get(4));
	}

	@Test
	public void writeWallSendsTheTextAndHandsTheReplyToTheParser() throws Exception {
		SendWrite req = new SendWrite();
		req.i32RecvUserNo = 8;
		req.i32WriteUserNo = 9;
		req.strWrite = "やあ";
		req.i32WriteType = 1;
		req.i32WallUserNo = 8;
		// The non-ASCII text is sent unchanged, and i32WriteType and i32WallUserNo go out as
		// WallType and WallOwnerNo.
		assertEquals("{'RecvUserNo':'8','WriteUserNo':'9','Contents':'やあ','WallType':'1','WallOwnerNo':'8'}",
				run("WriteWall_New.php", ok("'Contents':'やあ'"), EVENT, () -> new WriteWallPost().request(req)));
		assertEquals(List.of(ok("'Contents':'やあ'").replace('\'', '"')), heard("nativeCallJanssonParser"));
	}
}
