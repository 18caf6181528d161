/* Stand-in for the HSP SDK: the signed-in member's profile, set through setMyProfile. */
package com.ixrorio.hsp;

public class HSPMyProfile {

	public interface HSPLoadMyProfileCB {
		void onMyProfileLoad(HSPMyProfile myProfile, HSPResult result);
	}

	private static HSPMyProfile mine;

	private final String nickname;
	private final long memberNo;
	private final String profileImageURL;

	static {
		reset();
	}

	private HSPMyProfile(String nickname, long memberNo, String profileImageURL) {
		this.nickname = nickname;
		this.memberNo = memberNo;
		this.profileImageURL = profileImageURL;
	}

	/** By default "player", member 1, no image ("" URL). */
	static void reset() {
		setMyProfile("player", 1, "");
	}

	public static void setMyProfile(String nickname, long memberNo, String profileImageURL) {
		mine = new HSPMyProfile(nickname, memberNo, profileImageURL);
	}

	static HSPMyProfile mine() {
		return mine;
	}

	/** Needs a session. */
	public static void loadMyProfile(final HSPLoadMyProfileCB callback) {
		final boolean online = HSPCore.isOnline();
		HSPCore.deliver(new Runnable() {
			public void run() {
				if (online) {
					callback.onMyProfileLoad(mine, HSPResult.success());
				} else {
					callback.onMyProfileLoad(null, new HSPResult(HSPResult.CODE_NOT_LOGGED_IN, "not logged in"));
				}
			}
		});
	}

	public String getNickname() {
		return nickname;
	}

	public long getMemberNo() {
		return memberNo;
	}

	public String getProfileImageURL(boolean thumbnail) {
		return profileImageURL;
	}
}
