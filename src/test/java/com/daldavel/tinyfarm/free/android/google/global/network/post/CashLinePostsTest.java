/*
 * Tests the cash shop, the Line posts, game options and buff data through Posts.run. The login and
 * in-app receipt posts are checked for handing the whole reply text, with double quotes restored,
 * to nativeCallJanssonParser instead of splitting it across natives; the other posts are checked
 * only for what they send or for their plain success result. The login and option posts add a Lang
 * field that is not set on their request objects.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post;

import static com.daldavel.tinyfarm.free.android.google.global.network.post.Posts.*;
import static org.junit.Assert.assertEquals;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.*;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqOption;
import com.daldavel.tinyfarm.free.android.google.global.network.post.buff.GetBuffDataPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.cash.*;
import com.daldavel.tinyfarm.free.android.google.global.network.post.gameOption.SetGameOptionPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.hsp.*;

import engine.Engine;

import java.util.List;

import jp.quatenex.SJLGTF.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CashLinePostsTest {

	@Test
	public void buyCashProductHandsOnTheBalance() throws Exception {
		assertEquals("{'ProductNo':'3'}", run("BuyCashProduct.php",
				ok("'Cash':5,'Gold':100,'ProductNo':3,'MemberData':{'Cash':5}"), EVENT,
				() -> new BuyCashProductPost().request(3)));
		// The reply's Cash, Gold and ProductNo are handed on in that order, and MemberData goes
		// separately as UserInfo.
		assertEquals(List.of(5, 100, 3), heard("nativeSetCashBuy"));
		assertEquals(5, ((UserInfo) heard("nativeSetUserInfo").get(1)).i32Cash);
	}

	@Test
	public void cashShopHandsOnTheProducts() throws Exception {
		assertEquals("{}", run("CashShop.php", ok("'Products':[{'ProductNo':3,'Price':100}]"), EVENT,
				() -> new CashShopPost().request()));
		List<Object> shop = heard("nativeSetPacketMsgCashData");
		assertEquals(1, shop.get(0));
		assertEquals(100, ((CashData) ((List<?>) shop.get(1)).get(0)).i32Price);
		// A Fail reply on the same page must not call the shop native; Engine.calls is read
		// directly because heard would assert on an empty list, and serve has reset the engine, so
		// calls from the first run are gone.
		run("CashShop.php", "{'Result':'Fail','Protocol':'TEST','ErrorNo':5}", EVENT, () -> new CashShopPost().request());
		assertEquals(List.of(), Engine.calls("nativeSetPacketMsgCashData"));
	}

	@Test
	public void lineLoginSendsTheAccountAndDeviceAndHandsTheReplyToTheParser() throws Exception {
		LineLoginPost post = new LineLoginPost();
		// The post needs an activity set before request; the bundle identifier, version and
		// MacAddr it sends are not on the data object.
		post.setMainActivity(Robolectric.buildActivity(MainActivity.class).get());
		LineLoginData data = new LineLoginData();
		data.userNo = "77";
		data.authData = "auth";
		data.nickName = "Ann";
		data.myMID = "mid";
		String sent = run("HspLoginMember.php", ok("'UserNo':8"), EVENT, () -> {
			// The answer is given inside the runnable so that it follows the Engine.reset that
			// serve does; with answer 1 the request carries Lang en.
			Engine.answer("nativeGetLanguage", 1);
			post.request(data);
		});
		assertEquals("{'LineUserNo':'77','HSPAuthData':'auth','NickName':'Ann','LineMID':'mid','Lang':'en',"
				+ "'GuestLogin':'0','BundleIdentifier':'jp.quatenex.SJLGTF','BundleVersion':'1.0','MacAddr':'02:00:00:00:00:00',"
				+ "'Platform':'android'}", sent);
		assertEquals(List.of(ok("'UserNo':8").replace('\'', '"')), heard("nativeCallJanssonParser"));
	}

	@Test
	public void lineReceiptInAppProductHandsTheReplyToTheParser() throws Exception {
		LineReceiptInAppProductData data = new LineReceiptInAppProductData();
		// A user number past the int range is sent as its full decimal string.
		data.RecvLineUserNo = 123456789012L;
		data.ProductNo = 3;
		assertEquals("{'RecvLineUserNo':'123456789012','ProductNo':'3'}", run("ReceiptInAppProduct.php", ok(""), EVENT,
				() -> new LineReceiptInAppProductPost().request(data)));
		assertEquals(List.of(ok("").replace('\'', '"')), heard("nativeCallJanssonParser"));
	}

	@Test
	public void lineReceiptStartSendsTheProduct() throws Exception {
		LineReceiptStartData data = new LineReceiptStartData();
		data.UserNo = 8;
		data.ProductNo = 3;
		assertEquals("{'UserNo':'8','ProductNo':'3'}",
				run("ReceiptStart.php", ok(""), BASE, () -> new LineReceiptStartPost().request(data)));
	}

	@Test
	public void lineRewardSendsTheReward() throws Exception {
		LineRewardData data = new LineRewardData();
		data.rewardCode = "R1";
		data.cash = 1;
		data.gold = 2;
		data.love = 3;
		data.exp = 4;
		data.rewardType = 5;
		assertEquals("{'RewardCode':'R1','Cash':'1','Gold':'2','Love':'3','Exp':'4','RewardType':'5'}",
				run("LineReward.php", ok(""), BASE, () -> new LineRewardPost().request(data)));
	}

	@Test
	public void setGameOptionSendsTheOptionsAndLanguage() throws Exception {
		ReqOption req = new ReqOption();
		req.i32Push = 1;
		req.i32MainMap = 2;
		// Lang ja is sent although nativeGetLanguage was not answered in this run.
		assertEquals("{'PushOn':'1','Lang':'ja','MainMapNo':'2'}",
				run("SetGameOption.php", ok(""), BASE, () -> new SetGameOptionPost().request(req)));
	}

	@Test
	public void buffDataSendsNothingButTheTime() throws Exception {
		assertEquals("{}", run("BuffData.php", ok(""), BASE, () -> new GetBuffDataPost().request()));
		// A post with no reply data still reports success, 1, to BASE.
		assertEquals(List.of(1), heard(BASE));
	}
}
