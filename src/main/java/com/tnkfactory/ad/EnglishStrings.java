/*
 * Supplies English text for labels, messages and format patterns inherited from AdStrings. It also
 * shortens round amounts into English number words. Patterns hold numbered slots such as {0},
 * which are filled in by whatever formats them.
 */
package com.tnkfactory.ad;

public final class EnglishStrings extends AdStrings {
	EnglishStrings() {
		confirmLabel = "Confirm";
		cancelLabel = "Cancel";
		nameLabel = "name";
		goLabel = "Go";
		payedLabel = "payed";
		detailLabel = "Detail";
		goButtonLabel = "Go";
		installAppLabel = "Install App.";
		videoLabel = "Video";
		replayLabel = "Replay";
		downloadingVideoMessage = "Downloading video...";
		installLabel = "Install";
		installAndLaunchLabel = "Install & Launch";
		earnFormat = "Earn {0} {1}";
		descriptionLabel = "Description";
		followStepsLabel = "Follow these steps:";
		videoInstallGuide = "After watching video, install ''{0}''.";
		installGuide = "Click ''Go'' button and install ''{0}''.";
		confirmAfterInstallGuide = " After installation, come back and <font color='#ff0000'>touch confirm button</font>.";
		runGuide = "Run ''{0}''.";
		webGuide = "Click Go button to ''{0}'' page.";
		shortcutNotice = " (A shortcut is created at home screen.)";
		videoWebGuide = "After watching video, click ''Go'' button to ''{0}'' web page.";
		watchVideoGuide = "Click 'Video' button and watch the video.";
		screenShotLabel = "Screen Shot";
		footerText = "Missing points?   Ads by RewardAds";
		alreadyPaidMessage = "Already paid item.";
		earnedFormat = "You just earned {0} {1}.";
		titleText = "Get Free Points";
		headerText = "Install or run one of the apps below to receive free points.";
		emptyListMessage = "There is no mobile services or apps available at this time.";
		webLabel = "Web";
		freeLabel = "Free";
		paidLabel = "Paid";
		// The \n splits the label over two lines.
		confirmInstallationLabel = "Confirm\ninstallation";
		paymentRequestedMessage = "Payment requested successfully.\nIt takes a minute to be completed.";
		// Empty by default, which leaves the four optional slots with no text.
		optionalTextFirst = "";
		optionalTextSecond = "";
		optionalTextThird = "";
		optionalTextFourth = "";
		networkErrorMessage = "System or Network error. Try later.";
		droppedAppMessage = "This app has dropped from the list.";
		invalidMarketMessage = "Invalid market type.";
		notInstalledMessage = "Not yet installed. Go to the installation page?";
		alreadyRewardedMessage = "All rewards already payed for this app.";
		videoDownloadErrorMessage = "Error downloading video...";
		actionBelowLabel = "Do action below";
		confirmAfterInstallLabel = "Confirm after installation.";
		runAfterInstallLabel = "Run after installation.";
		// In both patterns {0} sits inside the brackets and {1} comes before {2}, so both take
		// arguments in the same order even though the sentences are built differently.
		installRewardedFormat = "[{0}] is installed and total {1} {2} are rewarded.";
		rewardedFormat = "{1} {2} are rewarded to [{0}].";
	}

	@Override
	public final String formatPrice(String amt) {
		// The longest suffix is tested first, so "3000000000" becomes "3 billion" rather than
		// "3000 million". Only whole runs of zeros count, so "1500000" comes back unchanged, and a
		// bare "000000" turns into " million". amt must not be null.
		if(amt.endsWith("000000000000")){
			amt = amt.substring(0, amt.length() - 12) + " trillion";
		} else if(amt.endsWith("000000000")){
			amt = amt.substring(0, amt.length() - 9) + " billion";
		} else if(amt.endsWith("000000")){
			amt = amt.substring(0, amt.length() - 6) + " million";
		}

		return amt;
	}
}
