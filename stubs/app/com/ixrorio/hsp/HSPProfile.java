/*
 * Stand-in for the HSP SDK: other members' profiles. loadProfiles answers none; the image URLs are
 * those of the known members, the signed-in member (HSPMyProfile) and the LINE friends
 * (HSPLine.setFriends). Both calls need a session.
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

	/** No profiles (the one caller asks for none); needs a session. */
	public static void loadProfiles(List<Long> memberNos, final HSPLoadProfilesCB callback) {
		final HSPResult result = HSPCore.isOnline() ? HSPResult.success() : new HSPResult(HSPResult.CODE_NOT_LOGGED_IN, "not logged in");
		HSPCore.deliver(new Runnable() {
			public void run() {
				callback.onProfilesLoad(new ArrayList<HSPProfile>(), result);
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
