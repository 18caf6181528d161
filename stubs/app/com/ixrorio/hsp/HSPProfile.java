/*
 * Stand-in for the HSP SDK: other members' profiles. The members known are the signed-in member
 * (HSPMyProfile) and the LINE friends (HSPLine.setFriends); both calls need a session.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.line.HSPLine;
import com.ixrorio.hsp.line.HSPLineProfile;

import java.util.ArrayList;
import java.util.List;

public class HSPProfile {

	public interface HSPLoadProfilesCB {
		void onProfilesLoad(List<HSPProfile> profiles, HSPResult result);
	}

	public interface HSPRequestProileImageUrlsCB {
		void onProfileImageUrlsReceive(List<String> urls, HSPResult result);
	}

	private final long memberNo;

	private HSPProfile(long memberNo) {
		this.memberNo = memberNo;
	}

	/** The image URL of a known member, or null for an unknown one. */
	private static String imageUrlOf(long memberNo) {
		if (memberNo == HSPMyProfile.mine().getMemberNo()) {
			return HSPMyProfile.mine().getProfileImageURL(false);
		}
		for (HSPLineProfile friend : HSPLine.getFriends()) {
			if (friend.getMemberNo() == memberNo) {
				return friend.getPhotoUrl(false);
			}
		}
		return null;
	}

	/** A profile for each known member of the list. */
	public static void loadProfiles(List<Long> memberNos, final HSPLoadProfilesCB callback) {
		final List<HSPProfile> profiles = new ArrayList<HSPProfile>();
		for (long memberNo : memberNos) {
			if (imageUrlOf(memberNo) != null) {
				profiles.add(new HSPProfile(memberNo));
			}
		}
		final HSPResult result = HSPCore.isOnline() ? HSPResult.success() : new HSPResult(HSPResult.CODE_NOT_LOGGED_IN, "not logged in");
		HSPCore.deliver(new Runnable() {
			public void run() {
				callback.onProfilesLoad(result.isSuccess() ? profiles : new ArrayList<HSPProfile>(), result);
			}
		});
	}

	/** The image URL of each known member of the list, in order. */
	public static void requestProfileImageUrls(List<Long> memberNos, boolean thumbnail, final HSPRequestProileImageUrlsCB callback) {
		final List<String> urls = new ArrayList<String>();
		for (long memberNo : memberNos) {
			String url = imageUrlOf(memberNo);
			if (url != null) {
				urls.add(url);
			}
		}
		final HSPResult result = HSPCore.isOnline() ? HSPResult.success() : new HSPResult(HSPResult.CODE_NOT_LOGGED_IN, "not logged in");
		HSPCore.deliver(new Runnable() {
			public void run() {
				callback.onProfileImageUrlsReceive(result.isSuccess() ? urls : new ArrayList<String>(), result);
			}
		});
	}
}
