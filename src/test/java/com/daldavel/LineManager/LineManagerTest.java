/*
 * Tests LineManager's login, session, friend, message, web page and crack-check paths, driving the
 * HSP classes' settable state and reading the natives that Engine records. Each test begins from
 * LineTestBase's fresh state, and most call signIn first, so the recorded calls are only those
 * made after login. idle drains posts to the main looper before calls or alerts are checked.
 */
package com.daldavel.LineManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPMyProfile;
import com.ixrorio.hsp.HSPServiceProperties;
import com.ixrorio.hsp.HSPServiceProperties.HSPLaunchingState;
import com.ixrorio.hsp.HSPServiceProperties.HSPWebName;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.line.HSPLine;
import com.ixrorio.hsp.line.HSPLineProfile;

import engine.Engine;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineManagerTest extends LineTestBase {

	@Test
	public void initializeSetsTheServerUrlThenLogsInThroughProfileAndMid() {
		// The server URL comes from a system property, cleared in finally so that no later test
		// sees it.
		System.setProperty(HSPServiceProperties.GAME_SERVER_URL_PROPERTY, "http://127.0.0.1:5/farm/");
		try {
			assertTrue(new LineManager().lineInitialize(activity, 1, "farm", "1.0"));
			idle();
		} finally {
			System.clearProperty(HSPServiceProperties.GAME_SERVER_URL_PROPERTY);
		}

		// A full initialize records, in order, the JNI init, the server URL, authorization, a
		// clean login error pair, authorization again and auto-login 1.
		assertEquals("[nativeJNIInit[], nativeSetGameServerUrl[http://127.0.0.1:5/farm/], nativeBlAccountAuthorized[true],"
				+ " nativeLoginError[false, false], nativeBlAccountAuthorized[true], nativeByAutoLogin[1]]", Engine.calls().toString());
		assertEquals("http://127.0.0.1:5/farm/", ServerPost.SERVER_URL);
		assertEquals("U1", LineManager.lineGetMyMID());
		assertEquals("player", LineManager.lineGetNickName());
		assertNull(alert());

		// online, the URL is read at once
		Engine.reset();
		LineManager.setGameServerUrl();
		assertEquals("[nativeSetGameServerUrl[http://127.0.0.1:5/farm/]]", Engine.calls().toString());
	}

	@Test
	public void initializeEndsTheGameWhenTheCoreIsNotCreated() {
		// Game number 0 with an empty id leaves the core uncreated: initialize returns false, the
		// activity finishes and only nativeJNIInit is recorded.
		assertFalse(new LineManager().lineInitialize(activity, 0, "", "1.0"));
		idle();

		assertTrue(activity.isFinishing());
		assertEquals("[nativeJNIInit]", Engine.names().toString());
	}

	@Test
	public void initializeWithAFailedPropertiesLoadPassesAnEmptyUrlAndAlertsTheLaunchingState() {
		HSPServiceProperties.setLoadFailureCode(0x1001);
		HSPServiceProperties.setLaunchingState(HSPLaunchingState.HSP_LAUNCHINGSTATE_SERVICE_CLOSED);
		new LineManager().lineInitialize(activity, 1, "farm", "1.0");
		idle();

		// A failed properties load still sends a server URL, but an empty one.
		assertEquals("", Engine.calls("nativeSetGameServerUrl").get(0).arg(0));
		assertEquals("[true, false]", Engine.calls("nativeLoginError").get(0).args.toString());
		assertEquals("Service is closed. Thank you for using our services.", alert());
		// case 1 still goes on to the profile
		assertEquals("[1]", Engine.calls("nativeByAutoLogin").get(0).args.toString());
	}

	@Test
	public void eachLaunchingStateGivesItsLoginErrorAndAlert() {
		signIn();
		StringBuilder seen = new StringBuilder();
		// The engine is reset each round, so get(0) is the login error for that state alone; "!"
		// marks a round that showed an alert.
		for (HSPLaunchingState state : HSPLaunchingState.values()) {
			HSPServiceProperties.setLaunchingState(state);
			Engine.reset();
			LineManager.lineLogin(2, false);
			idle();
			seen.append(Engine.calls("nativeLoginError").get(0).args).append(alert() != null ? "!" : "").append(' ');
		}
		// OK, GAME_INFO_FAIL, CLIENT_VERSION_FAIL, three inspections, LATESET, RESOURCE_UPDATE_FAIL, BLOCKED,
		// NOT_USABLE, SERVICE_CLOSED, INTERNAL_ERROR, ACCESS_DENIED
		assertEquals("[false, false] [true, false]! [false, true] [false, true] [false, true] [false, true] [false, false]"
				+ " [true, false]! [true, false]! [true, false]! [true, false]! [true, false]! [true, false]! ", seen.toString());
		// No launching state leads lineLogin(2, false) to report auto-login.
		assertEquals("[]", Engine.calls("nativeByAutoLogin").toString());
	}

	@Test
	public void eachGroupOfLoginFailureCodesGivesItsLoginErrorAndAlertThenAutoLoginZero() {
		signIn();
		// Outcomes traced in the expected text: the first three codes give [true, false] with one
		// alert, 0x8100B000 and 0x7777 give [true, false] with another, and 0x100B and 0x2001 give
		// [false, true], only the first of them with an alert. 0x2003 and 0x3001 give [false,
		// false] with no alert. Every code ends with nativeByAutoLogin[0].
		int[] codes = { 0x81000002, 0x81000005, 0x81000006, 0x8100B000, 0x100B, 0x2001, 0x2003, 0x3001, 0x7777 };
		StringBuilder seen = new StringBuilder();
		for (int code : codes) {
			HSPCore.setLoginFailureCode(code);
			Engine.reset();
			LineManager.lineLogin(1, true);
			idle();
			String message = alert();
			// Only the first 12 characters are compared, which needs any alert message to be at
			// least that long.
			seen.append(Engine.calls()).append(message == null ? "" : message.substring(0, 12)).append('\n');
		}
		assertEquals("[nativeLoginError[true, false], nativeByAutoLogin[0]]This account\n"
				+ "[nativeLoginError[true, false], nativeByAutoLogin[0]]This account\n"
				+ "[nativeLoginError[true, false], nativeByAutoLogin[0]]This account\n"
				+ "[nativeLoginError[true, false], nativeByAutoLogin[0]]Application \n"
				+ "[nativeLoginError[false, true], nativeByAutoLogin[0]]This App can\n"
				+ "[nativeLoginError[false, true], nativeByAutoLogin[0]]\n"
				+ "[nativeLoginError[false, false], nativeByAutoLogin[0]]\n"
				+ "[nativeLoginError[false, false], nativeByAutoLogin[0]]\n"
				+ "[nativeLoginError[true, false], nativeByAutoLogin[0]]Application \n", seen.toString());
	}

	@Test
	public void sessionCallsReachTheServiceAndOnlyAFailedResumeReports() {
		LineManager manager = signIn();
		assertNotEquals("", LineManager.lineGetAuthTicket());

		manager.lineLogout();
		idle();
		// Logout empties the auth ticket and sets the member number to 0.
		assertEquals("", LineManager.lineGetAuthTicket());
		assertEquals(0, LineManager.lineGetMemberNo());

		LineManager.lineResume(false);
		LineManager.lineSuspend();
		idle();
		// Resuming without the failure flag signs back in, so the member number returns to 1 even
		// after the suspend.
		assertEquals(1, LineManager.lineGetMemberNo());

		manager.lineAccountInit();
		manager.lineUnregisterListener();
		idle();
		assertEquals(0, LineManager.lineGetMemberNo());

		HSPCore.setLoginFailureCode(0x1001);
		LineManager.lineResume(true);
		idle();
		// Nothing from logout, resume, suspend, account init or unregister reached the engine;
		// only the failed resume reports, with auto-login 0.
		assertEquals("[nativeByAutoLogin[0]]", Engine.calls().toString());
	}

	@Test
	public void joinMapsTheAccountOnlyWhenLineIsInstalled() {
		signIn();
		LineManager.lineJoin();
		idle();
		HSPLine.setAccountAuthorized(false);
		LineManager.lineJoin();
		idle();
		HSPLine.setInstalled(false);
		LineManager.lineJoin();
		idle();

		// Installed and authorized maps the account (true), unauthorized reports false, and not
		// installed reports nothing.
		assertEquals("[nativeSetMappingAccount[true], nativeSetMappingAccount[false]]", Engine.calls().toString());
	}

	@Test
	public void stateAndIdentityComeFromTheSignedInAccount() {
		LineManager manager = signIn();
		assertTrue(LineManager.lineIsInstalled());
		assertTrue(manager.lineCanAuthorize());
		assertTrue(manager.lineIsAccountAuthorized());
		HSPLine.setAccountAuthorized(false);
		assertFalse(manager.lineIsAccountAuthorized());

		HSPMyProfile.setMyProfile("mika", 5, "");
		HSPLine.setMids(Collections.singletonMap(5L, "U5"));
		HSPCore.setMemberID("line-5");
		// The profile gives member number 5, and the MID map turns 5 into U5; after these calls
		// the MID, nickname, member number and user ID all come from those values.
		LineManager.lineSetMyMID(0);
		manager.lineGetMyProfile();
		manager.lineGetHSPProfile();
		idle();

		// The only native recorded is the authorization check, false since authorization was
		// turned off above.
		assertEquals("[nativeBlAccountAuthorized[false]]", Engine.calls().toString());
		assertEquals("U5", LineManager.lineGetMyMID());
		assertEquals("mika", LineManager.lineGetNickName());
		assertEquals(5, LineManager.lineGetMemberNo());
		assertEquals("5", LineManager.lineGetMemberNoStr());
		assertEquals("line-5", manager.lineGetUserID());
	}

	/**
	 * Friend i gets the display name f<i>, the MID M<i>, the given photo URL and member number 100
	 * + i; LineAvatarTest uses it too.
	 */
	static List<HSPLineProfile> friends(int count, String photoUrl) {
		List<HSPLineProfile> friends = new ArrayList<HSPLineProfile>();
		for (int i = 0; i < count; i++) {
			friends.add(new HSPLineProfile("f" + i, "M" + i, photoUrl, 100 + i));
		}
		return friends;
	}

	@Test
	public void friendsArePagedUpTo200() {
		signIn();
		HSPLine.setFriends(friends(250, "http://127.0.0.1:5/a.png"));
		// Of 250 friends only 200 are loaded, even though the count passed is 60.
		LineManager.lineQueryLineFriends(1, 0, 60);
		idle();

		assertEquals(200, LineManager.getTotalFriendCount());
		assertEquals(Collections.nCopies(200, "nativeIncreaseLineFriendsCount[200]").toString(),
				Engine.calls("nativeIncreaseLineFriendsCount").toString());
		// Each loaded friend raises nativeIncreaseLineFriendsCount with the total of 200, and one
		// nativeGetLineFriends[1, 1] follows at index 200, making 201 calls.
		assertEquals("nativeGetLineFriends[1, 1]", Engine.calls().get(200).toString());
		assertEquals(201, Engine.calls().size());
		assertEquals("f199", LineManager.getFriendDisplayName(199));
		assertEquals("M120", LineManager.getFriendMid(120));
		assertEquals("http://127.0.0.1:5/a.png", LineManager.getFriendPhotoUrl(0));
		// 100 + 199.
		assertEquals(299, LineManager.getFriendMemberNo(199));

		LineManager.ClearLineFriendsInfoData();
		assertEquals(0, LineManager.getTotalFriendCount());
	}

	@Test
	public void aFailedFriendQueryReportsMinusOneAndAlertsOnlyForState1WhenAuthorized() {
		// The core exists but no login has run, so both queries fail and report -1; only the state
		// 1 query shows an alert.
		HSPCore.createInstance(activity, 1, "farm", "1.0");
		LineManager.lineQueryLineFriends(1, 0, 50);
		idle();
		assertEquals("Network connection is not stable and unable to receive friend list. Please try again later.", alert());
		LineManager.lineQueryLineFriends(2, 0, 50);
		idle();
		assertNull(alert());

		assertEquals("[nativeGetLineFriends[1, -1], nativeGetLineFriends[2, -1]]", Engine.calls().toString());
	}

	@Test
	public void appLinkMessageGoesToAKnownMidWhenLineIsInstalled() {
		signIn();
		HSPLine.setFriends(friends(1, ""));
		// M0 is a known friend and reports true, while M9 is unknown and reports false. With LINE
		// not installed the send reports false, which the check sees even without an idle.
		LineManager.LineSendAppLinkMsgWithMid("hello", "farm://", "alt", "link", "M0");
		idle();
		LineManager.LineSendAppLinkMsgWithMid("hello", "farm://", "alt", "link", "M9");
		idle();
		HSPLine.setInstalled(false);
		LineManager.LineSendAppLinkMsgWithMid("hello", "farm://", "alt", "link", "M0");

		assertEquals("[nativeSendMassage[true], nativeSendMassage[false], nativeSendMassage[false]]", Engine.calls().toString());
	}

	@Test
	public void webUrlsAndPagesAndTheCrackCheck() {
		HSPServiceProperties.setWebURL(HSPWebName.HSP_WEBNAME_SMART_TERMS_URL, "http://127.0.0.1:5/terms");
		HSPServiceProperties.setWebURL(HSPWebName.HSP_WEBNAME_MAINTENANCE_INFO_URL, "http://127.0.0.1:5/maintenance");
		signIn();
		// The name passed is a web name constant's text; a server name isn't a web name and yields
		// null.
		assertEquals("http://127.0.0.1:5/terms", LineManager.LineGetUrl("HSP_WEBNAME_SMART_TERMS_URL"));
		assertEquals("http://127.0.0.1:5/maintenance", LineManager.LineGetUrl("HSP_WEBNAME_MAINTENANCE_INFO_URL"));
		assertNull(LineManager.LineGetUrl("HSP_SERVERNAME_GAMESVR"));

		// Page 3 starts an ACTION_VIEW intent carrying its docid, while page 12 starts nothing.
		LineManager.callWebView(3);
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString().contains("docid=3729152&"));
		LineManager.callWebView(12);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// The crack check is silent until HSPUtil is marked cracked, then it shows the alert.
		LineManager.LineOnCheckCrack();
		assertNull(alert());
		HSPUtil.setCracked(true);
		LineManager.LineOnCheckCrack();
		assertEquals("This App cannot be started due to an extraordinary processing. Please refer to our support team for details.", alert());
	}
}
