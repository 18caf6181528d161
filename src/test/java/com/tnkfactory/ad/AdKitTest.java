/*
 * Runs the ad kit end to end under Robolectric against AdServer, which serves offers and files. It
 * covers the offer wall's rows and layout, applying from an offer's detail dialog, paying a
 * pending install, the video end card, TnkReceiver's check of payment intents and the support link
 * in the wall's footer. Tests poll with await, which sleeps and idles the main looper so the kit's
 * background calls and the results they post can finish. Views are looked up by small numeric ids.
 * State kept in getInstance singletons and in the preferences file carries between the steps of
 * one test.
 */
package com.tnkfactory.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tnkfactory.framework.vo.ValueObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.quatenex.SJLGTF.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The kit's jobs against the ad-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdKitTest {

	/**
	 * These bytes are served as every offer's logo by offer(), and tests wait for them to reach
	 * ImageCache.
	 */
	private static final byte[] PNG = Base64.getDecoder()
			.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNQSFgAAAHEASFiX4r9AAAAAElFTkSuQmCC");

	private final Application app = RuntimeEnvironment.getApplication();
	private final AdStrings strings = AdStrings.getInstance();

	@Before
	public void startServer() throws Exception {
		AdServer.start();
	}

	/** Gives the server an offer of 100 points with a logo; more holds key, value pairs. */
	static ValueObject offer(long id, String name, Object... more) {
		ValueObject row = new ValueObject();
		row.set("app_id", id);
		row.set("app_nm", name);
		row.set("app_pkg", "com.example.app" + id);
		row.set("pnt_amt", 100);
		row.set("pnt_unit", "points");
		// Pairs in more are set after the defaults, so a key such as pnt_amt or app_pkg overrides
		// them.
		for (int i = 0; i < more.length; i += 2) {
			row.set((String) more[i], more[i + 1]);
		}
		AdServer.offer(row);
		// The logo is served under logo/<id>.png, and a test can replace it afterwards, as it does
		// with null for offer 22.
		AdServer.file("logo/" + id + ".png", PNG);
		return row;
	}

	/** Idles the main looper until done holds, while the kit's calls run. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of a 10 ms sleep plus a looper idle, about five seconds of real time,
		// before the final assert fails.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The wall as TnkSession opens it, with its rows of offers loaded. */
	private AdWallActivity openWall(int rows) throws InterruptedException {
		// The game activity is only built, not set up, so none of its lifecycle runs. It serves as
		// the context that showAdList starts from, and the wall is then built from the intent it
		// recorded.
		MainActivity game = Robolectric.buildActivity(MainActivity.class).get();
		TnkSession.showAdList(game);
		Intent intent = shadowOf(game).getNextStartedActivity();
		AdWallActivity wall = Robolectric.buildActivity(AdWallActivity.class, intent).setup().get();
		// rows + 1 because the adapter also counts row 0, the header that shows the first offer's
		// header_msg.
		await(() -> wall.wallAdapter.getCount() == rows + 1);
		return wall;
	}

	@Test
	public void wallListsTheOffersUnderTheFirstRowsHeaderMessage() throws Exception {
		// 2000000 points are expected to read "2 million", free_yn Y gives the "Free" tag and
		// os_type W gives the "Web" tag.
		offer(5, "Farm Hero", "header_msg", "Install and earn", "free_yn", "Y", "pnt_amt", 2000000);
		offer(6, "Web Quiz", "os_type", "W");
		AdWallActivity wall = openWall(2);
		assertEquals(strings.titleText, text(wall.getWindow().getDecorView(), 1));
		await(() -> ImageCache.getInstance().getImage(6) != null);

		ListView list = wall.findViewById(2);
		// Row 0 is the header, and the offers follow in the order they were added.
		assertEquals("Install and earn", text(wall.wallAdapter.getView(0, null, list), 1));
		View farm = wall.wallAdapter.getView(1, null, list);
		assertEquals("Farm Hero", text(farm, 1));
		// Laying the row out 480 px wide lets the test check that the title (id 1) and the points
		// text (id 2) both end left of the tag (id 4).
		farm.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		farm.layout(0, 0, 480, farm.getMeasuredHeight());
		int tagLeft = farm.findViewById(4).getLeft();
		assertTrue(farm.findViewById(1).getRight() <= tagLeft && farm.findViewById(2).getRight() <= tagLeft);
		assertEquals("Earn 2 million points", text(farm, 2));
		assertEquals("Free", text(farm, 4));
		assertNotNull(((ImageView) farm.findViewById(3)).getDrawable());
		assertEquals("Web", text(wall.wallAdapter.getView(2, null, list), 4));
	}

	/** Opens the detail of the wall's row, applies there, waits for what that opens and returns the offer. */
	private static AdItem applyFromTheDetail(AdWallActivity wall, int row) throws InterruptedException {
		// Remembers the current dialog so the wait ends only on a new OfferDialog.
		Dialog before = ShadowDialog.getLatestDialog();
		wall.onItemClick(null, null, row, row);
		await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof OfferDialog);
		View detail = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("Earn 100 points", text(detail, 2));
		View apply = detail.findViewById(12);
		// The apply button's click listener leads through its builder to the ApplyOfferListener,
		// whose info is the AdItem the dialog shows.
		AdItem offer = ((ApplyOfferListener) ((CallbackClickListener) shadowOf(apply).getOnClickListener()).builder.listener).info;
		assertEquals(offer.title, text(detail, 1));
		apply.performClick();
		// Applying asks the server first, and the wait ends when the wall starts the store or page
		// activity.
		await(() -> shadowOf(wall).peekNextStartedActivity() != null);
		return offer;
	}

	@Test
	public void applyingFromTheDetailOpensTheStoreOrPageThatTheServerAnswers() throws Exception {
		// Offer 22 is a web offer whose logo is then replaced with null, so only offer 21's logo
		// is awaited.
		offer(22, "Web Quiz", "os_type", "W", "page_url", "http://quiz.example/play", "link_url", "http://quiz.example/");
		AdServer.file("logo/22.png", null);
		offer(21, "Fish Land", "app_pkg", "com.example.fish", "inst_pay_yn", "Y");
		AdWallActivity wall = openWall(2);
		await(() -> ImageCache.getInstance().getImage(21) != null);
		// Offers sit in the order they were added, so row 2 is Fish Land, offer 21.
		AdItem offer = applyFromTheDetail(wall, 2);
		assertEquals("Fish Land", offer.title);

		Intent store = shadowOf(wall).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store intent opens the market page for app_pkg. The offer's marketId becomes G, and
		// the pending state stored for id 21 is G followed by the package.
		assertEquals("market://details?id=com.example.fish", store.getDataString());
		assertEquals("com.example.fish G", offer.marketAppId + " " + offer.marketId);
		assertEquals("Gcom.example.fish", PrefStore.getPayedAppState(wall, 21));

		applyFromTheDetail(wall, 1);
		// The web offer opens page_url with an adkey of the app id, a dash and 22, and it
		// broadcasts a shortcut to link_url.
		assertEquals("http://quiz.example/play?adkey=placeholderappid-22", shadowOf(wall).getNextStartedActivity().getDataString());
		Intent shortcut = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("http://quiz.example/", shortcut.<Intent>getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT).getDataString());
	}

	@Test
	public void pendingRewardIsPaidOnceTheAppIsInstalledElseThePaymentDialogAsks() throws Exception {
		offer(31, "Sky Farm");
		offer(32, "Sea Farm");
		// Writes pending installs in the same "store letter + package" form that getPayedAppState
		// read above, under keys ending in the offer id. Only app31 is then installed.
		app.getSharedPreferences("__tnk_ad__", 0).edit().putString("0__tnk_payed_app_31", "Gcom.example.app31")
				.putString("0__tnk_payed_app_32", "Gcom.example.app32").commit();
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.app31";
		shadowOf(app.getPackageManager()).installPackage(installed);
		AdWallActivity wall = openWall(2);

		// Row 1 is offer 31, which is installed, so clicking it pays. The offer leaves the wall
		// (count 2 = header + offer 32), the payment-requested alert shows, PrefStore marks 31
		// paid and a completion broadcast carries 100 points.
		wall.onItemClick(null, null, 1, 1);
		await(() -> wall.wallAdapter.getCount() == 2);
		assertEquals(strings.paymentRequestedMessage, latestMessage());
		assertTrue(PrefStore.isPayed(app, "31", 0));
		Intent paid = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("com.tnkfactory.ad.PPI_ACTION_COMPLETED", paid.getAction());
		assertEquals(100, paid.getIntExtra("pay_pnt", 0));

		// Offer 32 has moved up to row 1 and is not installed, so the not-installed alert shows.
		wall.onItemClick(null, null, 1, 1);
		assertEquals(strings.notInstalledMessage, latestMessage());
	}

	/** Starts the video screen for the offer and the store that requestAction answered, plays its video and ends it. */
	private AdMediaActivity playToEnd(ValueObject row, String marketId) {
		// The video URL is vdoUrl plus the app id and ".mp4". Registering a 5000 ms length there
		// lets ShadowMediaPlayer prepare it, and the label then reads 0:05.
		String url = ApiClient.vdoUrl + row.getLong("app_id") + ".mp4";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
		AdItem offer = new AdItem(row);
		offer.marketId = marketId;
		Intent intent = new Intent(app, AdMediaActivity.class).putExtra("extra_app_dto", offer);
		AdMediaActivity video = Robolectric.buildActivity(AdMediaActivity.class, intent).setup().get();
		// The content view's first child holds the SurfaceView at index 0 and the time label at
		// index 1.
		ViewGroup root = (ViewGroup) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
		SurfaceView media = (SurfaceView) root.getChildAt(0);
		// The fake holder does not report a surface by itself, so its callbacks are called here
		// with the view's holder.
		for (SurfaceHolder.Callback callback : shadowOf(media).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(media.getHolder());
		}
		assertEquals("0:05", ((TextView) root.getChildAt(1)).getText().toString());
		// onCompletion is called directly rather than waiting out the 5000 ms.
		video.onCompletion(null);
		return video;
	}

	@Test
	public void videoEndPaysAndShowsTheEndCardElseTheMessage() throws Exception {
		// With marketId W and an offer the server knows, the end of the video pays and shows the
		// end card (view 7) with the earned text and the go button.
		AdMediaActivity video = playToEnd(offer(41, "Jump King"), "W");
		await(() -> video.findViewById(7) != null);
		assertEquals("You just earned 100 points.", text(video.getWindow().getDecorView(), 2));
		assertEquals(strings.goButtonLabel, text(video.getWindow().getDecorView(), 8));

		// Offer 49 was never given to AdServer, so the activity is expected to finish and show the
		// network error alert.
		ValueObject notServed = new ValueObject();
		notServed.set("app_id", 49);
		AdMediaActivity failed = playToEnd(notServed, "G");
		await(failed::isFinishing);
		assertEquals(strings.networkErrorMessage, latestMessage());
	}

	@Test
	public void receiverVerifiesThePaymentsOfItsOwnAppOnly() throws Exception {
		offer(51, "Cake Shop");
		// A one-slot array lets the anonymous callback hand back the server's result.
		ValueObject[] paid = new ValueObject[1];
		AdSdkInitializer.getInstance(app).getApi().requestPayForInstall(app, 51, new ServiceCallback() {
			@Override
			public void onReturn(Context context, Object result) {
				paid[0] = (ValueObject) result;
			}
		});
		await(() -> paid[0] != null);
		List<Object> payments = new ArrayList<Object>();
		TnkReceiver receiver = new TnkReceiver() {
			@Override
			protected void onPayment(Context context, long trId, int payPnt, int actId) {
				payments.add(trId);
				payments.add(payPnt);
			}
		};
		// The intent carries the actn_id and tr_id that the server returned for the payment.
		Intent intent = new Intent("com.tnkfactory.ad.PPI_ACTION_COMPLETED").putExtra("pay_pnt", 100)
				.putExtra("actn_id", paid[0].getInt("actn_id")).putExtra("tr_id", paid[0].getLong("tr_id"));

		// putExtra replaces app_id, so the same intent goes out first with a foreign app and then
		// with the server's app_id. Only the second may reach onPayment, once, with tr_id and 100.
		receiver.onReceive(app, intent.putExtra("app_id", "anotherapp"));
		receiver.onReceive(app, intent.putExtra("app_id", paid[0].getString("app_id")));
		assertEquals(List.of(paid[0].getLong("tr_id"), 100), payments);
	}

	@Test
	public void footerOpensTheSupportPageForThisDevice() throws Exception {
		// Clears AdSdkInitializer's cached instance by reflection so the next getInstance reads
		// the device settings set below.
		Field instance = AdSdkInitializer.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Without the phone-state permission the user id comes from ANDROID_ID: A1B2 gives
		// "aida1b2".
		shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "A1B2");
		offer(61, "Pet Shop");
		AdWallActivity wall = openWall(1);
		ListView list = wall.findViewById(2);
		// The list's last row is the footer, and clicking it opens the support page with the
		// hashed device id and the language code.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		AdConfig device = AdSdkInitializer.getInstance(app).getParams();
		assertEquals("http://www.adsupport.example/support/customers.mqna.main?appid=placeholderappid&uid="
				+ device.hashedDeviceId + "&lang=" + device.languageCode, shadowOf(wall).getNextStartedActivity().getDataString());
		assertNotNull(device.hashedDeviceId);
		assertEquals("aida1b2", device.userId);
	}
}
