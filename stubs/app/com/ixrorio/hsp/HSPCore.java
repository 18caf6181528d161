/*
 * Stand-in for the HSP SDK core (the sign-in platform's client library, not in the project): a session
 * held in memory. createInstance needs a context, a game number above 0 and a game id; login succeeds
 * unless setLoginFailureCode gave a code, and loads the service properties. Callbacks arrive on the
 * main looper, as a service's answers would. reset() puts the whole stand-in back to its defaults.
 */
package com.ixrorio.hsp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixrorio.hsp.line.HSPLine;
import com.ixrorio.hsp.payment.HSPPayment;

import java.util.UUID;

public class HSPCore {

	public interface HSPBeforeLoginListener {
		void onBeforeLogin();
	}

	public interface HSPAfterLoginListener {
		void onAfterLogin();
	}

	public interface HSPBeforeLogoutListener {
		void onBeforeLogout();
	}

	public interface HSPAfterLogoutListener {
		void onAfterLogout();
	}

	public interface HSPBeforeResetAccountListener {
		void onBeforeResetAccount();
	}

	public interface HSPAfterResetAccountListener {
		void onAfterResetAccount();
	}

	public interface HSPLoginCB {
		void onLogin(HSPResult result, boolean isPlayable);
	}

	public interface HSPLogoutCB {
		void onLogout(HSPResult result);
	}

	public interface HSPSuspendCB {
		void onSuspend(HSPResult result);
	}

	public interface HSPResetAccountCB {
		void onAccountReset(HSPResult result);
	}

	public interface HSPRequestMappingToAccountCB {
		void onIdpIDMap(HSPResult result);
	}

	private static HSPCore instance;
	private static int loginFailureCode;
	private static String memberID;

	private final Context context;
	private final HSPServiceProperties serviceProperties = new HSPServiceProperties();
	private HSPState state = HSPState.HSP_STATE_OFFLINE;
	private String ticket = "";

	static {
		reset();
	}

	private HSPCore(Context context) {
		this.context = context;
	}

	/** Forgets the instance and puts every setting of the stand-in back to its default. */
	public static void reset() {
		instance = null;
		loginFailureCode = 0;
		memberID = "";
		HSPServiceProperties.reset();
		HSPMyProfile.reset();
		HSPLine.reset();
		HSPUtil.setCracked(false);
		HSPPayment.setPaid(false);
	}

	/** 0 lets login succeed (the default); another code makes it fail with that code. */
	public static void setLoginFailureCode(int code) {
		loginFailureCode = code;
	}

	/** The member ID that getMemberID answers while logged in ("" by default). */
	public static void setMemberID(String id) {
		memberID = id;
	}

	public static boolean createInstance(Context context, int gameNo, String gameId, String gameVersion) {
		if (context == null || gameNo <= 0 || gameId == null || gameId.length() == 0) {
			return false;
		}
		instance = new HSPCore(context);
		return true;
	}

	public static HSPCore getInstance() {
		return instance;
	}

	/** Whether a session is logged in. */
	public static boolean isOnline() {
		return instance != null && instance.state == HSPState.HSP_STATE_ONLINE;
	}

	/** Hands a callback to the main looper. */
	public static void deliver(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}

	/** The context that the instance was created with. */
	public Context getContext() {
		return context;
	}

	public void login(Activity activity, boolean manualLogin, final HSPLoginCB callback) {
		deliver(new Runnable() {
			public void run() {
				if (loginFailureCode != 0) {
					callback.onLogin(new HSPResult(loginFailureCode, "login failed"), false);
					return;
				}
				serviceProperties.load();
				state = HSPState.HSP_STATE_ONLINE;
				ticket = UUID.randomUUID().toString();
				callback.onLogin(HSPResult.success(), true);
			}
		});
	}

	public void logout(final HSPLogoutCB callback) {
		endSession();
		deliver(new Runnable() {
			public void run() {
				callback.onLogout(HSPResult.success());
			}
		});
	}

	public void suspend(final HSPSuspendCB callback) {
		deliver(new Runnable() {
			public void run() {
				callback.onSuspend(HSPResult.success());
			}
		});
	}

	public void resetAccount(final HSPResetAccountCB callback) {
		endSession();
		deliver(new Runnable() {
			public void run() {
				callback.onAccountReset(HSPResult.success());
			}
		});
	}

	/** Maps the session's account to the LINE account: needs a session and an authorized LINE account. */
	public void requestMappingToAccount(final HSPRequestMappingToAccountCB callback) {
		final HSPResult result = !isOnline() ? new HSPResult(HSPResult.CODE_NOT_LOGGED_IN, "not logged in")
				: HSPLine.isAccountAuthorized() ? HSPResult.success() : new HSPResult(HSPResult.CODE_UNKNOWN_MID, "LINE account not authorized");
		deliver(new Runnable() {
			public void run() {
				callback.onIdpIDMap(result);
			}
		});
	}

	private void endSession() {
		state = HSPState.HSP_STATE_OFFLINE;
		ticket = "";
	}

	public HSPServiceProperties getServiceProperties() {
		return serviceProperties;
	}

	public HSPState getState() {
		return state;
	}

	public String getTicket() {
		return ticket;
	}

	public long getMemberNo() {
		return isOnline() ? HSPMyProfile.mine().getMemberNo() : 0;
	}

	public String getMemberID() {
		return isOnline() ? memberID : "";
	}

	public void addBeforeLoginListener(HSPBeforeLoginListener listener) {
	}

	public void removeBeforeLoginListener(HSPBeforeLoginListener listener) {
	}

	public void addAfterLoginListener(HSPAfterLoginListener listener) {
	}

	public void removeAfterLoginListener(HSPAfterLoginListener listener) {
	}

	public void addBeforeLogoutListener(HSPBeforeLogoutListener listener) {
	}

	public void removeBeforeLogoutListener(HSPBeforeLogoutListener listener) {
	}

	public void addAfterLogoutListener(HSPAfterLogoutListener listener) {
	}

	public void removeAfterLogoutListener(HSPAfterLogoutListener listener) {
	}

	public void addBeforeResetAccountListener(HSPBeforeResetAccountListener listener) {
	}

	public void removeBeforeResetAccountListener(HSPBeforeResetAccountListener listener) {
	}

	public void addAfterResetAccountListener(HSPAfterResetAccountListener listener) {
	}

	public void removeAfterResetAccountListener(HSPAfterResetAccountListener listener) {
	}
}
