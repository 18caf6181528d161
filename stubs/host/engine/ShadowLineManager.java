/* Engine stand-in: the natives of LineManager (see Engine); a byte or char argument is recorded as an int. */
package engine;

import com.daldavel.LineManager.LineManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each method only records its name and arguments in Engine and does none of the native
 * LineManager work; byte and char arguments are cast so tests compare plain ints.
 */
@Implements(LineManager.class)
public class ShadowLineManager {

	@Implementation
	protected void nativeJNIInit() {
		Engine.record("nativeJNIInit");
	}

	@Implementation
	protected void nativeJNIFinalize() {
		Engine.record("nativeJNIFinalize");
	}

	@Implementation
	protected static void nativeGetLineFriends(int state, int isFriendLoaded) {
		Engine.record("nativeGetLineFriends", state, isFriendLoaded);
	}

	@Implementation
	protected static void nativeIncreaseLineFriendsCount(int count) {
		Engine.record("nativeIncreaseLineFriendsCount", count);
	}

	@Implementation
	protected static void nativeSendMassage(boolean isSuccess) {
		Engine.record("nativeSendMassage", isSuccess);
	}

	@Implementation
	protected static void nativeBlAccountAuthorized(boolean isSuccess) {
		Engine.record("nativeBlAccountAuthorized", isSuccess);
	}

	@Implementation
	protected static void nativeByAutoLogin(byte nAutoLogin) {
		Engine.record("nativeByAutoLogin", (int) nAutoLogin);
	}

	@Implementation
	protected static void nativeLoginError(boolean isError, boolean isPause) {
		Engine.record("nativeLoginError", isError, isPause);
	}

	@Implementation
	protected static void nativeSetMappingAccount(boolean isSucceed) {
		Engine.record("nativeSetMappingAccount", isSucceed);
	}

	@Implementation
	protected static void nativeSetGameServerUrl(String strURL) {
		Engine.record("nativeSetGameServerUrl", strURL);
	}

	@Implementation
	protected static void nativeLineAvatarDownloadCompleteMID(String strMid, char nResultCode) {
		Engine.record("nativeLineAvatarDownloadCompleteMID", strMid, (int) nResultCode);
	}
}
