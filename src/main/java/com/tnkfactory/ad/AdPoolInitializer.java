package com.tnkfactory.ad;

/**
 * The messages of the store step and of the rewards paid without the wall, taken from AdStrings.
 */
final class AdPoolInitializer {

	private static AdPoolInitializer instance = null;

	static AdPoolInitializer getInstance() {
		if (instance == null) {
			instance = new AdPoolInitializer();
		}
		return instance;
	}

	/** The offer is no longer served. */
	String noMarketInfoMessage;
	/** {0} app name, {1} points, {2} unit */
	String paymentMessage;
	/** {0} app names, {1} points, {2} unit */
	String rewardMessage;

	private AdPoolInitializer() {
		AdStrings strings = AdStrings.getInstance();
		noMarketInfoMessage = strings.droppedAppMessage;
		paymentMessage = strings.rewardedFormat;
		rewardMessage = strings.installRewardedFormat;
	}
}
