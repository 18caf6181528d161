package com.tnkfactory.ad;

/**
 * The texts of the offer wall, its dialogs and the video screen. EnglishStrings fills them; formats
 * take positional MessageFormat arguments.
 */
public abstract class AdStrings {

	private static AdStrings instance = null;

	public static AdStrings getInstance() {
		if (instance == null) {
			instance = new EnglishStrings();
		}
		return instance;
	}

	public String confirmLabel;
	public String cancelLabel;
	public String nameLabel;
	public String goLabel;
	public String payedLabel;
	public String detailLabel;
	public String goButtonLabel;
	public String installAppLabel;
	public String videoLabel;
	public String replayLabel;
	public String downloadingVideoMessage;
	public String installLabel;
	public String installAndLaunchLabel;
	/** {0} amount, {1} unit */
	public String earnFormat;
	public String descriptionLabel;
	public String followStepsLabel;
	/** {0} title, in each guide */
	public String videoInstallGuide;
	public String installGuide;
	public String confirmAfterInstallGuide;
	public String runGuide;
	public String webGuide;
	public String shortcutNotice;
	public String videoWebGuide;
	public String watchVideoGuide;
	public String screenShotLabel;
	public String footerText;
	public String alreadyPaidMessage;
	/** {0} points, {1} unit */
	public String earnedFormat;
	public String titleText;
	public String headerText;
	public String emptyListMessage;
	public String webLabel;
	public String freeLabel;
	public String paidLabel;
	public String confirmInstallationLabel;
	public String paymentRequestedMessage;
	public String optionalTextFirst;
	public String optionalTextSecond;
	public String optionalTextThird;
	public String optionalTextFourth;
	public String networkErrorMessage;
	public String droppedAppMessage;
	public String invalidMarketMessage;
	public String notInstalledMessage;
	public String alreadyRewardedMessage;
	public String videoDownloadErrorMessage;
	public String actionBelowLabel;
	public String confirmAfterInstallLabel;
	public String runAfterInstallLabel;
	/** {0} app names, {1} points, {2} unit */
	public String installRewardedFormat;
	/** {0} app name, {1} points, {2} unit */
	public String rewardedFormat;

	/** An amount as the list shows it. */
	public abstract String formatPrice(String amt);
}
