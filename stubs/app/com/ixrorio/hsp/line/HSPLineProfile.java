/* Stand-in for the HSP SDK: a LINE friend's profile, as HSPLine.setFriends lists them. */
package com.ixrorio.hsp.line;

public class HSPLineProfile {

	private final String displayName;
	private final String mid;
	private final String photoUrl;
	private final long memberNo;

	public HSPLineProfile(String displayName, String mid, String photoUrl, long memberNo) {
		this.displayName = displayName;
		this.mid = mid;
		this.photoUrl = photoUrl;
		this.memberNo = memberNo;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getMid() {
		return mid;
	}

	public String getPhotoUrl(boolean thumbnail) {
		return photoUrl;
	}

	public long getMemberNo() {
		return memberNo;
	}
}
